/*
 * Shows a three-column grid of wallpaper thumbnails scraped for a keyword taken from the launching
 * intent's "title" extra, and opens a detail viewer for the tapped one. loadTagImages fills two
 * parallel lists on a worker thread. rawUrls holds each scraped src as-is and feeds the grid.
 * imageUrls holds the same entries cut after ".jpg" and goes to ImgDetailActivity. A tap records
 * its position and calls showInterstitial, and afterInit then launches the detail view, so it
 * relies on selectedPosition having been set first.
 */
package com.brivotra.gardonpic.activty

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syderex.fone.R
import com.brivotra.gardonpic.ViewIds
import com.brivotra.gardonpic.ad.TopBarActivity
import com.brivotra.gardonpic.adapter.ImageAdapter
import com.brivotra.gardonpic.decoration.GridSpacingDecoration
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jsoup.Jsoup
import java.io.IOException

class BizhiActivity : TopBarActivity() {
    /**
     * Same order and length as imageUrls, so a grid position indexes the matching trimmed URL in
     * the detail view.
     */
    private val rawUrls = ArrayList<String>()
    private val imageUrls = ArrayList<String>()
    private lateinit var adapter: ImageAdapter
    /**
     * Written by the item click listener and read later by afterInit; it stays 0 until the first
     * tap.
     */
    private var selectedPosition = 0

    override fun getLayoutResId(): Int = R.layout.activity_bizhi

    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(intent.getStringExtra("title"))
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        adapter = ImageAdapter()

        findViewById<RecyclerView>(ViewIds.list).layoutManager = GridLayoutManager(
            activity,
            3
        )
        // Three columns with 14 dp spacing, matching the span count given to the layout manager.
        findViewById<RecyclerView>(ViewIds.list).addItemDecoration(
            GridSpacingDecoration(
                3,
                QMUIDisplayHelper.dp2px(activity, 14),
                QMUIDisplayHelper.dp2px(activity, 14)
            )
        )
        adapter.setOnItemClickListener { _, _, position ->
            // Open detail view
            selectedPosition = position
            showInterstitial()
        }

        findViewById<RecyclerView>(ViewIds.list).adapter = adapter

        // Fetch data
        val searchText = intent.getStringExtra("title") ?: "文艺"
        loadTagImages(searchText)
    }

    private fun loadTagImages(keyword: String) {
        showLoading("")
        Thread {
            try {
                for (i in 1..3) {
                    // Page 1 has no page suffix, while pages 2 and 3 end in "2.html" and "3.html";
                    // keyword "x" yields .../tag-x/, .../tag-x/2.html and .../tag-x/3.html.
                    val url = if (i == 1) {
                        "https://www.bizhizu.cn/shouji/tag-${keyword}/"
                    } else {
                        "https://www.bizhizu.cn/shouji/tag-${keyword}/${i}.html"
                    }
                    val document = Jsoup.connect(url).get()
                    val elements =
                        document.select("div.module-section").select("li")
                    for (element in elements) {
                        val imgUrl = element.select("a").select("img").attr("src")
                        rawUrls.add(imgUrl)
                        // Cuts just past ".jpg", so a src like "x/a.jpg_300" becomes "x/a.jpg"; a
                        // src with no ".jpg" is kept whole.
                        val jpg = imgUrl.indexOf(".jpg")
                        imageUrls.add(if (jpg < 0) imgUrl else imgUrl.substring(0, jpg + 4))
                    }
                }
                // An IOException on any page ends the whole loop, and then only the failure shows.
                findViewById<RecyclerView>(ViewIds.list).post {
                    // Runs on the main thread through post, since the adapter must not be changed
                    // from the worker thread.
                    adapter.setList(rawUrls)
                    hideLoading()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                loadFailed()
            }
        }.start()
    }

    override fun afterInit() {
        super.afterInit()
        // Deferred to the main thread's message queue; opens the viewer on the trimmed URL list at
        // the tapped index.
        findViewById<RecyclerView>(ViewIds.list).post {
            ImgDetailActivity.start(
                activity,
                selectedPosition,
                imageUrls,
                false
            )
        }

    }
}
