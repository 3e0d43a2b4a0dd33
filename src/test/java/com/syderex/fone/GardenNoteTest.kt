/*
 * Drives InspirationModifyActivity by intent and checks both the result it returns and what it
 * writes to litepal.db. open builds the screen with an optional InspirationModel extra.
 * typeAndSave fills both text fields, clicks the view labelled 保存 and reads the returned model.
 * rows reads every stored title, content and image straight from SQLite. The first test expects an
 * empty table, since its saved row gets id 1.
 */
package com.syderex.fone

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.brivotra.gardonpic.activty.InspirationModifyActivity
import com.brivotra.gardonpic.entity.InspirationModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The garden note screen (J18), started by intent. */
@RunWith(RobolectricTestRunner::class)
class GardenNoteTest {

    private fun open(model: InspirationModel?): InspirationModifyActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), InspirationModifyActivity::class.java)
        // A null model still puts the "model" key with a null value, so the screen opens as a new
        // note; setup() runs create, start and resume before returning.
        return Robolectric.buildActivity(InspirationModifyActivity::class.java, intent.putExtra("model", model)).setup().get()
    }

    /**
     * Opens the same database file the app writes to and reads the columns by position 0 to 2.
     * generateSequence stops after the last row, and use closes the cursor.
     */
    private fun rows(activity: Activity) = activity.openOrCreateDatabase("litepal.db", 0, null)
        .rawQuery("SELECT title, content, image FROM InspirationModel", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) listOf(cursor.getString(0), cursor.getString(1), cursor.getString(2)) else null }.toList()
        }

    private fun typeAndSave(activity: InspirationModifyActivity, title: String, content: String): InspirationModel? {
        activity.findViewById<EditText>(R.id.et_inspiration_title).setText(title)
        activity.findViewById<EditText>(R.id.et_inspiration_content).setText(content)
        Host.click(activity.window.decorView, "保存")
        // The result intent stays null until the screen sets a result, so a refused save yields
        // null here.
        return shadowOf(activity).resultIntent?.getSerializableExtra("model") as InspirationModel?
    }

    @Test
    fun newNoteNeedsContentAndSavesOneRowWithItsPicture() {
        val note = open(null)
        // A note with empty content is refused: no result is set and a toast is shown instead.
        assertNull(typeAndSave(note, "播种", ""))
        assertEquals("请输入正文！", ShadowToast.getTextOfLatestToast())
        // The picture tap needs this permission. The picker it starts is then answered with the
        // test picture's file URI, as if the user had chosen it.
        shadowOf(note.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        note.findViewById<View>(R.id.iv_inspiration_pic).performClick()
        shadowOf(note).receiveResult(shadowOf(note).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(Host.PICTURE))))
        val saved = typeAndSave(note, "播种", "三月播下向日葵")!!
        assertEquals(Activity.RESULT_OK, shadowOf(note).resultCode)
        // Exactly one row exists, and its image column matches the path on the returned model, so
        // the picture is stored with the note.
        assertEquals(listOf(listOf("播种", "三月播下向日葵", saved.image)), rows(note))
        assertEquals(1L, saved.id)
    }

    @Test
    fun editingUpdatesTheSameRow() {
        val first = open(null)
        val saved = typeAndSave(first, "浇水", "每周两次")!!
        // Opening with the saved model, which now carries an id, edits that note; the prefilled
        // content shows it was loaded.
        val edit = open(saved)
        assertEquals("每周两次", edit.findViewById<EditText>(R.id.et_inspiration_content).text.toString())
        typeAndSave(edit, "浇水", "每周三次")
        // There is still a single row, now holding the new content, so the second save updated the
        // row instead of inserting one. Image is null because no picture was picked.
        assertEquals(listOf(listOf("浇水", "每周三次", null)), rows(edit))
    }

    @Test
    fun longPressRemovesThePictureAfterAConfirm() {
        val empty = InspirationModel()
        empty.content = "无图"
        // Without an image the long click is not handled and returns false, so no dialog opens.
        assertEquals(false, open(empty).findViewById<View>(R.id.iv_inspiration_pic).performLongClick())
        val model = InspirationModel()
        model.content = "有图"
        model.image = Host.PICTURE
        val note = open(model)
        note.findViewById<View>(R.id.iv_inspiration_pic).performLongClick()
        // Two dialogs in turn: the long-press menu's 删除 entry, then the confirmation's 确认 button.
        Host.click(ShadowDialog.getLatestDialog().window!!.decorView, "删除")
        Host.click(ShadowDialog.getLatestDialog().window!!.decorView, "确认")
        // An empty title is accepted here, and the returned model no longer has an image.
        assertNull(typeAndSave(note, "", "有图")!!.image)
    }
}
