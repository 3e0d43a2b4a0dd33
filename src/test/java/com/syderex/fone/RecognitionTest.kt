/*
 * Runs recognition from MainActivity's home fragment in two ways. pickWithTile taps a tile in
 * recycler_home1, checks that a GET_CONTENT picker starts and answers it. The photo test taps
 * qib_fun2 to start RecognitionPhotographActivity, fills the camera's EXTRA_OUTPUT URI with the
 * picture and reports success. Both flows end in RecognitionActivity, whose results come from the
 * server started before each test and are read as "keyword root" strings.
 */
package com.syderex.fone

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syderex.fone.activity.MainActivity
import com.syderex.fone.activity.RecognitionActivity
import com.syderex.fone.activity.RecognitionPhotographActivity
import com.syderex.fone.entity.RecognitionResultItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Recognition of a picked picture (J2) and of a photo (J3), from the home tab. */
@RunWith(RobolectricTestRunner::class)
class RecognitionTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val home = activity.supportFragmentManager.fragments[0].requireView()

    /**
     * Runs before every test, but Host.server returns early once its system property is set, so
     * the server starts only once per JVM.
     */
    @Before
    fun server() = Host.server()

    private fun results(recognition: RecognitionActivity): List<String> {
        val adapter = recognition.findViewById<RecyclerView>(R.id.list).adapter as BaseQuickAdapter<*, *>
        Host.waitFor { adapter.data.isNotEmpty() }
        // Each item becomes its keyword and root joined by one space, for example "GARDEN flower".
        return adapter.data.map { (it as RecognitionResultItem).keyword + " " + it.root }
    }

    private fun pickWithTile(position: Int, resultCode: Int, data: Intent?) {
        home.findViewById<RecyclerView>(R.id.recycler_home1).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Host.idle()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // The result code and data are passed on exactly as given; with RESULT_CANCELED and null
        // data, no screen should follow.
        shadowOf(activity).receiveResult(picker, resultCode, data)
        Host.idle()
    }

    @Test
    fun pickedPictureIsRecognisedAsTheTilesKind() {
        // Tile 2's kind appears as the root of every result, "flower".
        pickWithTile(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(Host.PICTURE))))
        val recognition = Host.started(activity, RecognitionActivity::class.java)
        assertEquals(listOf("GARDEN flower", "ROSE flower"), results(recognition))
    }

    @Test
    fun cancelledPickOpensNothing() {
        pickWithTile(0, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun photoIsRecognisedAsAPlant() {
        home.findViewById<android.view.View>(R.id.qib_fun2).performClick()
        Host.idle()
        val photograph = Host.started(activity, RecognitionPhotographActivity::class.java)
        val camera = shadowOf(photograph).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // No camera runs here. The test writes the picture bytes into the output URI itself, then
        // reports RESULT_OK with no data intent.
        photograph.contentResolver.openOutputStream(output)!!.use { File(Host.PICTURE).inputStream().copyTo(it) }
        shadowOf(photograph).receiveResult(camera, Activity.RESULT_OK, null)
        Host.idle()
        // The photo flow's results carry "plant" as their root.
        assertEquals(listOf("GARDEN plant", "ROSE plant"), results(Host.started(photograph, RecognitionActivity::class.java)))
    }
}
