/*
 * Opens the bundled article database read-only, copying it from the assets on first use, and turns
 * rows of the article table into DataModel lists ordered by id. Each query opens and closes its
 * own connection.
 */
package com.syderex.fone.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.brivotra.gardonpic.App
import com.syderex.fone.entity.DataModel
import java.io.File

/**
 * The articles, from the database that ships in the app's assets; it is copied to the app's
 * database folder on first use.
 */
object SQLdm {
    private const val NAME = "garden.db"

    private fun open(): SQLiteDatabase {
        val context: Context = App.getContext()
        val file: File = context.getDatabasePath(NAME)
        // The copy happens only when no file exists, so a database already copied is kept as is.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            context.assets.open(NAME).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
    }

    private fun query(selection: String?, args: Array<String>?): MutableList<DataModel> = open().use { db ->
        db.query("article", arrayOf("title", "img", "miaoshu"), selection, args, null, null, "id").use { cursor ->
            val models = ArrayList<DataModel>()
            while (cursor.moveToNext()) models.add(DataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)))
            models
        }
    }

    fun queryJieShao(): MutableList<DataModel> = query(null, null)

    /**
     * The text is bound as a parameter inside % wildcards; e.g. rose matches any title containing
     * rose, and null becomes %null%.
     */
    fun queryDataList(text: String?): MutableList<DataModel> = query("title LIKE ?", arrayOf("%$text%"))
}
