/*
 * Searches articles by a typed keyword and shows the results in a single-column list, and tapping
 * a result opens ZixunActivity with its link and title. The search button trims the input and
 * starts searchKeyword only when something is left; otherwise it shows a toast. searchKeyword
 * posts the keyword to the site's search form for pages 1 to 3 on a worker thread. It maps each
 * result block to a ZixunEntity and hands the combined list to the adapter on the main thread.
 */
package com.brivotra.gardonpic.activty

import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syderex.fone.R
import com.brivotra.gardonpic.ViewIds
import com.brivotra.gardonpic.base.BaseActivity
import com.brivotra.gardonpic.adapter.ZixunAdapter
import com.brivotra.gardonpic.decoration.GridSpacingDecoration
import com.brivotra.gardonpic.entity.ZixunEntity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jsoup.Jsoup
import java.io.IOException

class SearchActivity : BaseActivity() {

    private lateinit var adapter: ZixunAdapter

    override fun getLayoutResId(): Int = R.layout.activity_search

    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        adapter = ZixunAdapter()

        // One column with 14 dp spacing makes each result a full-width row.
        findViewById<RecyclerView>(ViewIds.list).layoutManager = GridLayoutManager(activity, 1)
        findViewById<RecyclerView>(ViewIds.list).addItemDecoration(
            GridSpacingDecoration(
                1,
                QMUIDisplayHelper.dp2px(activity, 14),
                QMUIDisplayHelper.dp2px(activity, 14)
            )
        )
        findViewById<RecyclerView>(ViewIds.list).adapter = adapter

        // The clicked entity's href and title become the extras that ZixunActivity reads back in
        // its initView.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            ZixunActivity.start(activity, item.href, item.title)
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.btnSearch).apply {
            setOnClickListener {
                val searchEt = this@SearchActivity.findViewById<EditText>(ViewIds.etSearch)
                // Trimmed so that input made only of spaces counts as empty and shows the toast
                // instead of sending a request.
                val searchText = searchEt.text.toString().trim()
                if (searchText.isNotEmpty()) {
                    searchKeyword(searchText)
                } else {
                    Toast.makeText(activity, "请输入搜索内容", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun searchKeyword(keyword: String) {
        showLoading("")

        Thread(Runnable {
            try {
                // Collected in a fresh local list, so each search replaces the previous results
                // rather than adding to them.
                val items = arrayListOf<ZixunEntity>()
                for (i in 1..3) {
                    // Sends keyword and page as form fields in a POST. The three requests run one
                    // after another, and an IOException in any of them stops the rest.
                    val document = Jsoup.connect("https://www.zw3e.com/search/")
                        .data("keyword", keyword).data("page", i.toString())
                        .post()
                    val elements =
                        document.select("div.content").select("div.n_list")
                    for (element in elements) {
                        val entity = ZixunEntity()
                        entity.title =
                            element.select("div.list_map").select("a").attr("title")
                        entity.img =
                            element.select("div.list_map").select("a").select("img").attr("src")
                        entity.liulan =
                            element.select("div.list_msg_top").select("span").text()
                        entity.desc =
                            element.select("div.list_msg").text()
                        // The scraped relative href is prefixed with the site's root URL so
                        // ZixunActivity gets an absolute address to fetch.
                        entity.href = "https://www.zw3e.com" + element.select("div.list_map")
                            .select("a").attr("href")
                        items.add(entity)
                    }
                }
                // Posted because the adapter may only be changed on the main thread.
                findViewById<RecyclerView>(ViewIds.list).post {
                    adapter.setList(items)
                }
                // The loading indicator stays for 2000 ms after the list is posted, whatever the
                // result count, and an IOException skips both posts and shows the failure.
                findViewById<RecyclerView>(ViewIds.list).postDelayed({
                    hideLoading()
                }, 2000L)
            } catch (e: IOException) {
                e.printStackTrace()
                loadFailed()
            }
        }).start()
    }
}
