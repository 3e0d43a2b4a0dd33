/*
 * Starts each web-backed screen directly, with string extras, and checks what it builds from the
 * pages the local server returns. The screens are the wallpaper list and ImgDetailActivity, search
 * hits leading to ZixunActivity, cleaned article HTML shown with a WebViewClient that blocks
 * navigation, and the spot list. listThenTap polls a screen's BaseQuickAdapter until it holds
 * enough items, then calls its item click listener directly. The last test sets StandIn.down and
 * expects seven screens in turn to end with one failure toast and no showing dialog.
 */
package com.syderex.fone

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivotra.gardonpic.activty.BizhiActivity
import com.brivotra.gardonpic.activty.ImgDetailActivity
import com.brivotra.gardonpic.activty.JingdianListActivity
import com.brivotra.gardonpic.activty.NoNavWebViewClient
import com.brivotra.gardonpic.activty.PrivacyActivity
import com.brivotra.gardonpic.activty.SearchActivity
import com.brivotra.gardonpic.activty.ZixunActivity
import com.brivotra.gardonpic.entity.ZixunEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syderex.fone.activity.DistinguishActivity
import com.syderex.fone.activity.RecognitionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandIn

/** The web screens (J14 to J17), started by intent against the stand-in sites, and each loading screen with the server down. */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {

    @Before
    fun server() = Host.server()

    /**
     * Every extra is put as a String. The intent targets the same class that buildActivity builds.
     */
    private fun <T : android.app.Activity> start(type: Class<T>, vararg extras: Pair<String, String>): T =
        Robolectric.buildActivity(type, Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
            .apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /** Waits for the screen's list, then taps the item at [position]. */
    private fun listThenTap(activity: android.app.Activity, count: Int, position: Int): List<*> {
        // The cast fails the test if the screen's R.id.list has no BaseQuickAdapter.
        val adapter = activity.findViewById<RecyclerView>(R.id.list).adapter as BaseQuickAdapter<*, *>
        // waitFor polls up to 800 times with a 25 ms sleep between tries, about 20 seconds, before
        // it fails.
        Host.waitFor { adapter.data.size >= count }
        // A new, unattached View is passed as the row view, and the tap is given by position. The
        // !! fails the test if the screen set no listener.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, View(activity), position)
        Host.idle()
        // Returns the adapter's data as it stands after the tap.
        return adapter.data
    }

    @Test
    fun wallpapersOfThreePagesOpenTheDetailOnTheTappedPicture() {
        val bizhi = start(BizhiActivity::class.java, "title" to "月季")
        val urls = listThenTap(bizhi, 12, 5)
        assertEquals(12, urls.size)
        // The list URLs end in _300, while the detail receives the same address without that
        // suffix, as index 5 shows.
        assertEquals("https://www.bizhizu.cn/pic/月季-2-2.jpg_300", urls[5])
        val detail = shadowOf(bizhi).nextStartedActivity
        assertEquals(ImgDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(5, detail.getIntExtra("position", -1))
        assertEquals("https://www.bizhizu.cn/pic/月季-2-2.jpg", detail.getStringArrayListExtra("urls")!![5])
        // Index 3 ends in .png, so each picture keeps its own extension in the detail list.
        assertEquals("https://www.bizhizu.cn/pic/月季-1-4.png", detail.getStringArrayListExtra("urls")!![3])
        val pages = Robolectric.buildActivity(ImgDetailActivity::class.java, detail).setup().get().findViewById<RecyclerView>(R.id.list)
        // ImgDetailActivity opens scrolled to its position extra, so page 5 is the first visible
        // one.
        assertEquals(5, (pages.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun searchPromptsOnBlankAndListsEachHitOnce() {
        val search = start(SearchActivity::class.java)
        search.findViewById<View>(R.id.btnSearch).performClick()
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        // The term is typed with surrounding spaces, and the hits below still match it.
        search.findViewById<EditText>(R.id.etSearch).setText(" 月季 ")
        search.findViewById<View>(R.id.btnSearch).performClick()
        // Waits for at least one hit, then taps position 1. Three titles come back, each listed
        // once.
        val hits = listThenTap(search, 1, 1).map { (it as ZixunEntity).title }
        assertEquals(listOf("月季的修剪", "月季的浇水", "月季的病虫害"), hits)
        val zixun = shadowOf(search).nextStartedActivity
        // The hit tapped at position 1 opens ZixunActivity with its href and title as extras.
        assertEquals(listOf("https://www.zw3e.com/article/1.html", "月季的浇水"), listOf(zixun.getStringExtra("href"), zixun.getStringExtra("title")))
    }

    @Test
    fun articleBodyIsCleanedAndLinksDoNotNavigate() {
        val zixun = start(ZixunActivity::class.java, "href" to "https://www.zw3e.com/article/3.html", "title" to "兰花的养护")
        val web = zixun.findViewById<WebView>(R.id.webview)
        Host.waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        // The cleaned HTML must keep the title and a width="100%" attribute. It must also lose the
        // listed phrases and every <a and <u tag.
        assertTrue(html.contains("兰花的养护") && html.contains("width=\"100%\""))
        assertFalse(html.contains("推荐阅读") || html.contains("点击查看") || html.contains("<a") || html.contains("<u"))
        // Returning true from shouldOverrideUrlLoading means the WebView does not follow the link.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://www.zw3e.com/more"))
        assertTrue(shadowOf(web).webViewClient is NoNavWebViewClient)
    }

    @Test
    fun spotListOpensTheSpotsProfile() {
        val spots = start(JingdianListActivity::class.java, "url" to "https://www.zw3e.com/jingdian/", "title" to "景点")
        // Waits for six entries and taps the third one. Its title, image and description come from
        // the list page.
        val entry = listThenTap(spots, 6, 2)[2] as ZixunEntity
        assertEquals(listOf("月季的病虫害", "https://www.zw3e.com/pic/s2.jpg", "黑斑病要及早摘叶喷药。"), listOf(entry.title, entry.img, entry.desc))
        val zixun = shadowOf(spots).nextStartedActivity
        // The tap opens a screen whose href is the spot's profile URL.
        assertEquals("https://www.zw3e.com/spot/2/profile", zixun.getStringExtra("href"))
        // The tap started exactly one activity.
        assertNull(shadowOf(spots).nextStartedActivity)
    }

    @Test
    fun aDownServerEndsEachLoadingWithATip() {
        // The flag is static and shared with the other tests, so it is reset in finally, even when
        // an assertion fails.
        StandIn.down = true
        try {
            listOf({ start(BizhiActivity::class.java, "title" to "月季") },
                { start(SearchActivity::class.java).apply { findViewById<EditText>(R.id.etSearch).setText("月季"); findViewById<View>(R.id.btnSearch).performClick() } },
                { start(ZixunActivity::class.java, "href" to "https://www.zw3e.com/article/3.html", "title" to "兰花的养护") },
                { start(JingdianListActivity::class.java, "url" to "https://www.zw3e.com/jingdian/", "title" to "景点") },
                { start(RecognitionActivity::class.java, "title" to "植物", "path" to Host.PICTURE) },
                { start(DistinguishActivity::class.java, "PicturePath" to Host.PICTURE) },
                { start(PrivacyActivity::class.java) }).forEachIndexed { i, screen ->
                screen()
                // Toasts accumulate over the loop, so screen i is done when the count reaches i +
                // 1.
                Host.waitFor { ShadowToast.shownToastCount() == i + 1 }
                assertEquals("加载失败", ShadowToast.getTextOfLatestToast())
                // Any loading dialog must be dismissed by now. When no dialog was ever shown,
                // getLatestDialog is null and the check passes.
                assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
            }
        } finally {
            StandIn.down = false
        }
    }
}
