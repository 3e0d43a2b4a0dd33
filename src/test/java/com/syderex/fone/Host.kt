package com.syderex.fone

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandIn

/**
 * What the tests do as the app's host: start the stand-in server once, run the main looper, and
 * start the screens that the app asks for.
 */
object Host {
    const val PICTURE = "src/test/resources/word.png"

    fun server() {
        if (System.getProperty("standin") != null) return
        System.setProperty("standin", "up")
        StandIn.start(8089, "src/test/resources/standin.p12", "standin")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(condition: () -> Boolean) {
        repeat(800) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** Starts the activity that [from] asked the system for, as the host does. */
    fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Clicks the view that shows [text], or its nearest clickable parent. */
    fun click(root: View, text: String) {
        var view: View? = find(root, text)!!
        while (!view!!.isClickable) view = view.parent as View
        view.performClick()
        idle()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
