/*
 * One result entry whose three fields all accept null.
 */
package com.syderex.fone.entity

class RecognitionResultItem {
    var keyword: String? = ""
    var root: String? = ""
    var baike_info: BaikeInfo? = null
}
