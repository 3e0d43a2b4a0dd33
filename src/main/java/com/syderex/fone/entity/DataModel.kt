package com.syderex.fone.entity

import java.io.Serializable

/**
 * One article of the app's database: its title, picture and text.
 */
class DataModel(val title: String, val img: String, val miaoshu: String) : Serializable
