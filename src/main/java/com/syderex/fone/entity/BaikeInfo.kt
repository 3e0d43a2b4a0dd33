package com.syderex.fone.entity

/**
 * Holds a recognition result's encyclopedia description; empty unless the parsed reply sets it.
 */
class BaikeInfo {
    var description: String? = ""
}
