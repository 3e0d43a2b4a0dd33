package com.syderex.fone.entity

/**
 * What a pick returns: its request code, whether anything was picked, and the files.
 */
class PickerMediaResult(val requestCode: Int, val isPicker: Boolean, val resultData: List<MediaModel>)
