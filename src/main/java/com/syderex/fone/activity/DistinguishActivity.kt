/*
 * Sends the picture at the given path to the backend's OCR endpoint as Base64 on a background
 * thread and shows the returned text under the picture. Save writes the current text to a
 * timestamped file in app storage, returns a Tab2Model describing that file as the activity
 * result, then closes. Loading shows while the request runs, and failures go through loadFailed().
 */
package com.syderex.fone.activity

import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brivotra.gardonpic.base.BaseActivity
import com.brivotra.gardonpic.entity.ApiConfig
import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import com.syderex.fone.R
import com.syderex.fone.entity.Tab2Model
import org.jsoup.Connection
import org.jsoup.Jsoup
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the text in the picture of extra "PicturePath"; saving returns it as a Tab2Model under
 * "SaveData".
 */
class DistinguishActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_detail

    override fun initView() {
        // The path extra is required; without it the screen throws at start.
        val path = intent.getStringExtra("PicturePath")!!
        val topBar = initTopBar("图片转文字")
        topBar.addRightTextButton("保存", View.generateViewId()).setOnClickListener { save() }
        Glide.with(this).load(path).into(findViewById<ImageView>(R.id.img))
        showLoading("识别中")
        Thread {
            try {
                val body = Jsoup.connect(ApiConfig.baseUrl + ApiConfig.ocr)
                    .data("image", Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP))
                    .ignoreContentType(true).method(Connection.Method.POST).execute().body()
                val text = JsonParser.parseString(body).asJsonObject["text"].asString
                runOnUiThread {
                    findViewById<TextView>(R.id.content).text = text
                    hideLoading()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                loadFailed()
            }
        }.start()
    }

    private fun save() {
        val text = findViewById<TextView>(R.id.content).text.toString()
        val now = System.currentTimeMillis()
        val file = File(filesDir, "text_$now.txt")
        file.writeText(text)
        val model = Tab2Model()
        model.path = file.path
        // The first line of the text becomes the name; for empty text that is the empty string.
        model.name = text.lineSequence().first()
        model.type = 1
        // The one timestamp names the file and fills both time fields, so they always match.
        model.timeLong = now
        model.time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(now))
        setResult(RESULT_OK, Intent().putExtra("SaveData", model))
        finish()
    }
}
