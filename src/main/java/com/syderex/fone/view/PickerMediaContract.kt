package com.syderex.fone.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.syderex.fone.entity.MediaModel
import com.syderex.fone.entity.PickerMediaParameter
import com.syderex.fone.entity.PickerMediaResult
import java.io.File

/**
 * Asks the system for one item of the parameter's kind; the result holds a copy of it in the
 * app's cache, and the request code it was launched with.
 */
class PickerMediaContract : ActivityResultContract<PickerMediaParameter, PickerMediaResult>() {
    private lateinit var context: Context
    private var requestCode = 0

    override fun createIntent(context: Context, input: PickerMediaParameter): Intent {
        this.context = context.applicationContext
        requestCode = input.requestCode
        return Intent(Intent.ACTION_GET_CONTENT).setType(input.mimeType)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PickerMediaResult {
        val uri = intent?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return PickerMediaResult(requestCode, false, emptyList())
        val file = File(context.cacheDir, "pick_" + System.currentTimeMillis())
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return PickerMediaResult(requestCode, true, listOf(MediaModel(file.path)))
    }
}
