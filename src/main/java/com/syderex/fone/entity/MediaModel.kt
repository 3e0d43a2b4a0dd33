package com.syderex.fone.entity

/**
 * One picked media item, given by the path of its local file.
 */
class MediaModel(val path: String)
