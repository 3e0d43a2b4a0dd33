/*
 * Shows the picture at the path extra and, on a background thread, posts it as Base64 to the
 * backend's recognition endpoint with a type taken from the title. Gson parses the reply into a
 * RecognitionResult, which fills a two-line list: keyword on top, root and any encyclopedia
 * description below. show() builds the intent with the same keys that initView() reads.
 */
package com.syderex.fone.activity

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brivotra.gardonpic.base.BaseActivity
import com.brivotra.gardonpic.entity.ApiConfig
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.syderex.fone.R
import com.syderex.fone.entity.RecognitionResult
import com.syderex.fone.entity.RecognitionResultItem
import org.jsoup.Connection
import org.jsoup.Jsoup
import java.io.File
import java.io.IOException

/**
 * Shows the picture and what the backend recognises in it, as the kind that the title names.
 */
class RecognitionActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_detail

    override fun initView() {
        val title = intent.getStringExtra("title")
        val path = intent.getStringExtra("path")!!
        // A null title, as from the camera screen, gives the default title and the plant type
        // below.
        initTopBar(title ?: "拍照识别")
        Glide.with(this).load(path).into(findViewById<ImageView>(R.id.img))
        val adapter = object : BaseQuickAdapter<RecognitionResultItem, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            override fun convert(holder: BaseViewHolder, item: RecognitionResultItem) {
                holder.setText(android.R.id.text1, item.keyword)
                    .setText(android.R.id.text2, item.root + " " + (item.baike_info?.description ?: ""))
            }
        }
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        showLoading("识别中")
        Thread {
            try {
                // Titles outside KINDS fall back to plant; e.g. 花卉识别 sends flower.
                val body = Jsoup.connect(ApiConfig.baseUrl + ApiConfig.recognize).data("type", KINDS[title] ?: "plant")
                    .data("image", Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP))
                    .ignoreContentType(true).method(Connection.Method.POST).execute().body()
                val result = Gson().fromJson(body, RecognitionResult::class.java)
                // The list and loading tip are touched only on the UI thread.
                runOnUiThread {
                    adapter.setList(result.result)
                    hideLoading()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                loadFailed()
            }
        }.start()
    }

    companion object {
        /**
         * Maps the tile titles to the type values sent to the backend.
         */
        private val KINDS = mapOf("树木识别" to "tree", "花卉识别" to "flower", "动物识别" to "animal", "昆虫识别" to "insect")

        @JvmStatic
        fun show(context: Context?, title: String?, path: String) {
            context?.startActivity(Intent(context, RecognitionActivity::class.java).putExtra("title", title).putExtra("path", path))
        }
    }
}
