/*
 * Drives the tools of MainActivity's second fragment. Each flow taps an entry and answers the
 * picker it starts with the test picture. It then follows the next activity started:
 * DistinguishActivity, whose saved text returns to MainActivity and goes to the top of
 * Tab2Adapter's list, or PicEditActivity, which toasts the path of its saved copy. Without the
 * storage grant, the img2 entry only requests permission and continues to the picker once
 * fragmentAdClose is called.
 */
package com.syderex.fone

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syderex.fone.activity.DistinguishActivity
import com.syderex.fone.activity.MainActivity
import com.syderex.fone.activity.PicEditActivity
import com.syderex.fone.adapter.Tab2Adapter
import com.syderex.fone.fragment.Tab2Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Picture to text (J8) and picture editing (J9), from the picture tab. */
@RunWith(RobolectricTestRunner::class)
class PictureTabTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val tab = activity.supportFragmentManager.fragments[1].requireView()
    /**
     * One intent is reused as every picker answer; its data URI points at the test picture file.
     */
    private val picture = Intent().setData(Uri.fromFile(File(Host.PICTURE)))

    private fun tap(id: Int) {
        tab.findViewById<View>(id).performClick()
        Host.idle()
    }

    private fun grant() = shadowOf(activity.application).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)

    @Test
    fun pictureToTextSavesItsFirstLineOnTopOfTheList() {
        Host.server()
        grant()
        tap(R.id.qib_to_text)
        // The first started activity is the picker. Answering it makes the fragment start
        // DistinguishActivity, which is built here from that request so its result can be fed back
        // later.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, picture)
        Host.idle()
        val request = shadowOf(activity).nextStartedActivity
        val distinguish = Robolectric.buildActivity(DistinguishActivity::class.java, request).setup().get()
        // The recognised text arrives asynchronously, so the test polls until the content view is
        // no longer empty.
        Host.waitFor { distinguish.findViewById<TextView>(R.id.content).text.isNotEmpty() }
        assertEquals("GARDEN ROSE", distinguish.findViewById<TextView>(R.id.content).text.toString())
        Host.click(distinguish.window.decorView, "保存")
        // DistinguishActivity's result code and intent are delivered to MainActivity against the
        // original request.
        shadowOf(activity).receiveResult(request, shadowOf(distinguish).resultCode, shadowOf(distinguish).resultIntent)
        Host.idle()
        val adapter = tab.findViewById<RecyclerView>(R.id.list).adapter as Tab2Adapter
        // The saved text becomes item 0 of the list.
        assertEquals("GARDEN ROSE", adapter.data[0].name)
    }

    @Test
    fun editRotatesAndSavesThePicture() {
        grant()
        tap(R.id.qib_pic_edit)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, picture)
        Host.idle()
        val edit = Host.started(activity, PicEditActivity::class.java)
        Host.click(edit.window.decorView, "保存")
        // The toast text holds the saved file's path after a fixed prefix. Stripping the prefix
        // lets the test decode that file.
        val saved = BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast().removePrefix("已保存到 "))
        assertEquals(listOf(120, 480), listOf(saved.width, saved.height))
    }

    @Test
    fun nextAdCloseAfterTheGrantOpensThePickerForTheEntrysTool() {
        tap(R.id.img2)
        // Without the grant, tapping img2 requests only MANAGE_EXTERNAL_STORAGE. Robolectric
        // records the request as a started ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(listOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)
        grant()
        (activity.supportFragmentManager.fragments[1] as Tab2Fragment).fragmentAdClose()
        Host.idle()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, picture)
        Host.idle()
        // The tool started after the pick carries pos 2; a value of -1 would mean the extra is
        // missing.
        assertEquals(2, shadowOf(activity).nextStartedActivity.getIntExtra("pos", -1))
    }
}
