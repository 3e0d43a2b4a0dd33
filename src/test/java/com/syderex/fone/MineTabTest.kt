/*
 * Exercises the entries of MainActivity's third fragment. It covers the policy and agreement texts
 * loaded into PrivacyActivity's WebView, the about screen, feedback mailing and the notice switch.
 * Each entry is tapped in the fragment's view. The screen it asks for is then started through
 * Host.started, which also asserts that screen's class.
 */
package com.syderex.fone

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.brivotra.gardonpic.activty.AboutActivity
import com.brivotra.gardonpic.activty.FeedbackActivity
import com.brivotra.gardonpic.activty.PrivacyActivity
import com.brivotra.gardonpic.util.NoticeSettings
import com.syderex.fone.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The mine tab's entries (J10 to J13), through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The third fragment is the settings one, following the fragment order that MainActivityTest
     * checks.
     */
    private fun tab() = activity.supportFragmentManager.fragments[2].requireView()

    private fun tap(id: Int) {
        tab().findViewById<View>(id).performClick()
        Host.idle()
    }

    @Test
    fun policyAndAgreementShowTheTextForTheChannel() {
        Host.server()
        // Both entries open the same PrivacyActivity; only the expected heading text differs.
        for ((id, text) in listOf(R.id.policy to "隐私政策", R.id.userRule to "用户协议")) {
            tap(id)
            val privacy = Host.started(activity, PrivacyActivity::class.java)
            val web = shadowOf(privacy.findViewById<WebView>(R.id.webview))
            // The text is loaded over the network from the server started above, so the test polls
            // until loadDataWithBaseURL has been called.
            Host.waitFor { web.lastLoadDataWithBaseURL != null }
            // The expected HTML repeats the entry's text in both the heading and the paragraph.
            assertEquals("<h3>$text</h3><p>渠道 9 的$text。</p>", web.lastLoadDataWithBaseURL.data)
        }
    }

    @Test
    fun aboutShowsNameAndVersion() {
        tap(R.id.about)
        val about = Host.started(activity, AboutActivity::class.java)
        assertEquals("花园识图", about.findViewById<TextView>(R.id.title).text)
        assertEquals("版本 1.0", about.findViewById<TextView>(R.id.content).text)
    }

    @Test
    fun feedbackRefusesEmptyTextAndMailsTheText() {
        tap(R.id.feedback)
        val feedback = Host.started(activity, FeedbackActivity::class.java)
        // An empty submit only toasts. No intent is started.
        feedback.findViewById<View>(R.id.submit).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(feedback).nextStartedActivity)
        feedback.findViewById<EditText>(R.id.content).setText("多些花卉")
        feedback.findViewById<View>(R.id.submit).performClick()
        val mail = shadowOf(feedback).nextStartedActivity
        // The mail intent is an ACTION_SENDTO with a bare mailto: URI and the typed text as
        // EXTRA_TEXT. The screen finishes after sending it.
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:", "多些花卉"), listOf(mail.action, mail.dataString, mail.getStringExtra(Intent.EXTRA_TEXT)))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun switchFlipsFlagAndIconAndIsRemembered() {
        // Drawables are compared by constantState, because each getDrawable call returns a new
        // Drawable object.
        val closed = activity.getDrawable(R.mipmap.icon_set_notice_close)!!.constantState
        tap(R.id.qib_user_notice)
        // One tap turns the flag off, so it started enabled.
        assertFalse(NoticeSettings.isEnabled())
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast())
        assertEquals(closed, tab().findViewById<ImageView>(R.id.qib_user_notice).drawable.constantState)
        // A second MainActivity shows the closed icon at once, so the switch state is stored
        // outside the first activity.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val notice = again.supportFragmentManager.fragments[2].requireView().findViewById<ImageView>(R.id.qib_user_notice)
        assertEquals(closed, notice.drawable.constantState)
        // Tapping in the new activity turns the flag back on.
        notice.performClick()
        Host.idle()
        assertTrue(NoticeSettings.isEnabled())
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast())
    }
}
