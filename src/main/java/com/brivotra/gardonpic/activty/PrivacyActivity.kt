/*
 * Fetches the policy text for this app's channel on a background thread and shows its HTML in a
 * WebView. The type extra picks both the title and the request's type field, and start() opens the
 * screen with it. A network failure goes through loadFailed(), which hides loading and shows a
 * failure toast.
 */
package com.brivotra.gardonpic.activty

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.brivotra.gardonpic.base.BaseActivity
import com.brivotra.gardonpic.entity.ApiConfig
import com.brivotra.gardonpic.entity.ChannelIdConfig
import com.brivotra.gardonpic.entity.PolicyInfoModel
import com.google.gson.Gson
import com.syderex.fone.R
import org.jsoup.Connection
import org.jsoup.Jsoup
import java.io.IOException

/**
 * The privacy policy (type 0) or the user agreement (type 1) for the app's channel, from the
 * backend.
 */
class PrivacyActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_zixun

    override fun initView() {
        val type = intent.getIntExtra("type", 0)
        initTopBar(if (type == 0) "隐私政策" else "用户协议")
        // Jsoup's execute() blocks, so the request runs off the main thread, and the view is
        // touched only inside runOnUiThread.
        Thread {
            try {
                val body = Jsoup.connect(ApiConfig.baseUrl + ApiConfig.getPolicyInfo)
                    .data("channelId", ChannelIdConfig.getValue().toString()).data("type", type.toString())
                    .ignoreContentType(true).method(Connection.Method.POST).execute().body()
                val model = Gson().fromJson(body, PolicyInfoModel::class.java)
                runOnUiThread {
                    // A null base URL and history URL load the HTML as plain data in UTF-8.
                    findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, model.obj.privContent, "text/html", "utf-8", null)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                loadFailed()
            }
        }.start()
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            context?.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("type", type))
        }
    }
}
