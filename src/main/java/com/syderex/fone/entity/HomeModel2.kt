/*
 * Mutable holder of four text fields, each starting empty.
 */
package com.syderex.fone.entity

class HomeModel2 {

    var img: String = ""
    var type: String = ""
    var read: String = ""
    var content: String = ""
}
