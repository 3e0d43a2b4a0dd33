/*
 * Decodes the picture file, applies the edit chosen by the pos index into TOOLS, and shows the
 * result; the same index titles the screen. Save compresses the edited bitmap to a new PNG in the
 * app's external pictures folder and shows its path.
 */
package com.syderex.fone.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.brivotra.gardonpic.base.BaseActivity
import com.syderex.fone.R
import java.io.File

/**
 * Shows the picture of extra "PicturePath" with the tool of extra "pos" applied; saving writes it
 * as a new image file.
 */
class PicEditActivity : BaseActivity() {
    private lateinit var bitmap: Bitmap

    override fun getLayoutResId() = R.layout.activity_detail

    override fun initView() {
        val pos = intent.getIntExtra("pos", 0)
        val topBar = initTopBar(TOOLS[pos])
        topBar.addRightTextButton("保存", View.generateViewId()).setOnClickListener { save() }
        bitmap = edit(BitmapFactory.decodeFile(intent.getStringExtra("PicturePath")), pos)
        findViewById<ImageView>(R.id.img).setImageBitmap(bitmap)
    }

    /**
     * Indexes match TOOLS: 0 and 1 build a matrix that is applied at the end, 3 returns a centred
     * square, and anything else, namely 2 or 4, is redrawn through a colour matrix.
     */
    private fun edit(source: Bitmap, pos: Int): Bitmap {
        val width = source.width
        val height = source.height
        val matrix = Matrix()
        when (pos) {
            0 -> matrix.postRotate(90f)
            1 -> matrix.postScale(-1f, 1f)
            3 -> {
                val size = minOf(width, height)
                // Centres the square on the longer side: e.g. 400x300 gives size 300 and offsets
                // (50, 0).
                return Bitmap.createBitmap(source, (width - size) / 2, (height - size) / 2, size, size)
            }
            else -> {
                // The inversion matrix maps each channel c to 255 - c and keeps alpha; saturation
                // 0 turns each pixel grey.
                val colors = if (pos == 2) ColorMatrix().apply { setSaturation(0f) } else ColorMatrix(floatArrayOf(
                    -1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f))
                val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                Canvas(result).drawBitmap(source, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(colors) })
                return result
            }
        }
        // filter true smooths the pixels during the rotate or mirror; e.g. rotating 400x300 gives
        // 300x400.
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true)
    }

    private fun save() {
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "edit_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Toast.makeText(this, "已保存到 " + file.path, Toast.LENGTH_LONG).show()
    }

    companion object {
        val TOOLS = arrayOf("旋转", "镜像", "黑白", "裁剪", "反色")
    }
}
