/*
 * Shows one article, fetched from the "href" extra, inside a web view under a top bar titled from
 * the "title" extra, and passes two banner containers to loadBanner. loadArticle downloads the
 * page on a worker thread and keeps only the article body. It rewrites link and underline tags
 * into paragraphs, drops everything from a fixed marker text onward and widens images through
 * fitImagesToWidth. The result is then loaded on the main thread. Launcher.start supplies both
 * extras.
 */
package com.brivotra.gardonpic.activty

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.syderex.fone.R
import com.brivotra.gardonpic.ViewIds
import com.brivotra.gardonpic.ad.TopBarActivity
import com.brivotra.gardonpic.view.ProgressWebView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity
import org.jsoup.Jsoup
import org.jsoup.select.Elements
import java.io.IOException

class ZixunActivity : TopBarActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_zixun

    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(intent.getStringExtra("title"))
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        val href = intent.getStringExtra("href") ?: ""
        loadArticle(href)
        loadBanner(
            findViewById<FrameLayout>(ViewIds.bannerView),
            findViewById<FrameLayout>(ViewIds.bannerView2)
        )
    }

    private fun loadArticle(url: String) {
        showLoading("")

        Thread(Runnable {
            try {
                val document = Jsoup.connect(url).get()
                val contentHtml = document.select("div.con_body").toString()
                    .replace(Regex("<a(?=[\\s>])"), "<p")
                    .replace("a/>", "p/>")
                    .replace(Regex("<u(?=[\\s>])"), "<p")
                    .replace("u/>", "p/>")
                    .replace("点击查看", "")
                // Keeps only the text before the first occurrence of the marker; if it starts at
                // index 500, characters 0 to 499 remain.
                val html = if (contentHtml.contains("推荐阅读")) {
                    contentHtml.substring(0, contentHtml.indexOf("推荐阅读"))
                } else {
                    contentHtml
                }.let {
                    fitImagesToWidth(it)
                }
                findViewById<QMUITopBarLayout>(ViewIds.topBar).post {
                    val webView = findViewById<ProgressWebView>(ViewIds.webview)
                    // With a null base URL, relative links and image paths in the HTML have no
                    // page address to resolve against.
                    webView.loadDataWithBaseURL(
                        null,
                        html,
                        "text/html",
                        "utf-8",
                        null
                    )
                    // Swaps in the client that blocks navigation, so taps on any remaining links
                    // leave the article in place.
                    findViewById<ProgressWebView>(ViewIds.webview).webViewClient =
                        NoNavWebViewClient()
                    hideLoading()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                loadFailed()
            }
        }).start()
    }

    private fun fitImagesToWidth(html: String): String {
        // Jsoup.parse wraps the fragment in a full html, head and body document, so the returned
        // string is a whole page rather than the original snippet.
        val doc = Jsoup.parse(html)
        val imgs: Elements = doc.getElementsByTag("img")
        for (img in imgs) {
            // Overrides any existing size so each image scales to the web view's width and keeps
            // its aspect ratio.
            img.attr("width", "100%")
                .attr("height", "auto")
        }
        Log.d("VACK", doc.toString())
        return doc.toString()
    }

    companion object Launcher {
        /**
         * Passes the extras under the keys "href" and "title" that initView reads back.
         */
        fun start(context: Context, href: String, title: String) {
            context.startActivity<ZixunActivity>("href" to href, "title" to title)
        }
    }
}
