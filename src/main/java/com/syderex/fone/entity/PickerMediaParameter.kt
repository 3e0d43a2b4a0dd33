package com.syderex.fone.entity

/**
 * What the picker asks the system for, and the request code that its result carries back.
 */
class PickerMediaParameter {
    var mimeType = "*/*"
    var requestCode = 0

    fun picture() = apply { mimeType = "image/*" }

    fun requestCode(requestCode: Int) = apply { this.requestCode = requestCode }
}
