/*
 * Launches the system camera to write into a cache file shared through a FileProvider, opens the
 * recognition screen when a photo was taken, and closes either way.
 */
package com.syderex.fone.activity

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File

/**
 * Takes one photo with the system camera, then recognises it.
 */
class RecognitionPhotographActivity : AppCompatActivity() {
    private val photo by lazy { File(cacheDir, "photo.jpg") }
    private val camera = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) RecognitionActivity.show(this, null, photo.path)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when recreated, so a rotation doesn't start a second capture while the first
        // result is pending.
        if (savedInstanceState == null) camera.launch(FileProvider.getUriForFile(this, "com.syderex.fone.files", photo))
    }
}
