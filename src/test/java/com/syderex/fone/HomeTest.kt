/*
 * Checks the jobs of the home fragment inside MainActivity. A card steps through the articles with
 * pre and next. Card and list taps open ArticleDetailActivity, more opens ShareActivty, and search
 * opens ShowActivty. The tap and search helpers idle the main looper afterwards, so posted work
 * and activity starts settle before any assertion.
 */
package com.syderex.fone

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syderex.fone.activity.ArticleDetailActivity
import com.syderex.fone.activity.MainActivity
import com.syderex.fone.activity.ShareActivty
import com.syderex.fone.activity.ShowActivty
import com.syderex.fone.adapter.HomeAdapter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home tab's article jobs (J4 to J7), through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * JUnit creates a new instance for each test, so every test starts from a freshly set-up
     * MainActivity and its first fragment.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val home = activity.supportFragmentManager.fragments[0].requireView()

    private fun tap(id: Int) {
        home.findViewById<View>(id).performClick()
        Host.idle()
    }

    private fun text(id: Int) = home.findViewById<TextView>(id).text.toString()

    private fun search(text: String) {
        home.findViewById<EditText>(R.id.etSearch).setText(text)
        home.findViewById<EditText>(R.id.etSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.idle()
    }

    @Test
    fun cardStepsThroughTheArticlesAndStopsAtEitherEnd() {
        // The counter shows a zero-based index out of 80. A single next gives 72, so the card
        // starts on index 71.
        tap(R.id.next)
        assertEquals("72/80", text(R.id.count))
        assertEquals("文竹的修剪", text(R.id.title))
        assertEquals("文竹花后及时剪去残花和枯枝，保持通风，春季修剪整形促发新枝。", text(R.id.title2))
        // Seventy-two backward steps from 72 reach index 0. One more only toasts and leaves the
        // index at 0.
        repeat(72) { tap(R.id.pre) }
        assertEquals("0/80", text(R.id.count))
        tap(R.id.pre)
        assertEquals("已经是第一个", ShadowToast.getTextOfLatestToast())
        // Seventy-nine forward steps from 0 reach the last index, 79. A further tap only toasts.
        repeat(79) { tap(R.id.next) }
        assertEquals("79/80", text(R.id.count))
        tap(R.id.next)
        assertEquals("已经是最后一个", ShadowToast.getTextOfLatestToast())
        // Stepping in either direction never starts an activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun cardAndListItemsOpenTheirArticle() {
        tap(R.id.bgv2)
        assertEquals("发财树的修剪", Host.started(activity, ArticleDetailActivity::class.java).findViewById<TextView>(R.id.title).text)
        // If row 1 of list1 is not laid out, findViewHolderForAdapterPosition returns null and the
        // !! fails the test.
        home.findViewById<RecyclerView>(R.id.list1).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.idle()
        assertEquals("玫瑰的浇水", Host.started(activity, ArticleDetailActivity::class.java).findViewById<TextView>(R.id.title).text)
    }

    @Test
    fun moreListsEveryArticle() {
        tap(R.id.more)
        val share = Host.started(activity, ShareActivty::class.java)
        // The full list holds 160 items, twice the 80 the card counts.
        assertEquals(160, share.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
    }

    @Test
    fun searchTipsOnEmptyOrNoHitAndListsTheHits() {
        // The search is fired through the keyboard's search action on etSearch, not through a
        // button. An empty term only toasts.
        search("")
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        search("仙人掌")
        assertEquals("未搜索到相关内容", ShadowToast.getTextOfLatestToast())
        // A term with no hits toasts and starts no screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        search("月季")
        val show = Host.started(activity, ShowActivty::class.java)
        val adapter = show.findViewById<RecyclerView>(R.id.list).adapter as HomeAdapter2
        // The four matching titles reach ShowActivty's HomeAdapter2 in this order.
        assertEquals(listOf("月季的浇水", "月季的施肥", "月季的光照", "月季的修剪"), adapter.data.map { it.title })
    }
}
