/*
 * Pages sideways through a list of image URLs, one full picture per snap, starting at the given
 * index; start() builds the intent with the same extra keys that initView() reads.
 */
package com.brivotra.gardonpic.activty

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brivotra.gardonpic.adapter.ImageAdapter
import com.brivotra.gardonpic.base.BaseActivity
import com.syderex.fone.R

/**
 * The pictures of extra "urls", one a page, opened on extra "position".
 */
class ImgDetailActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_list

    override fun initView() {
        initTopBar("壁纸")
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The snap helper stops each fling on a single item, so the horizontal list behaves like a
        // pager.
        PagerSnapHelper().attachToRecyclerView(list)
        list.adapter = ImageAdapter().apply { setList(intent.getStringArrayListExtra("urls")) }
        // Position defaults to 0 when no extra was passed; e.g. position 3 opens on the fourth
        // URL.
        list.scrollToPosition(intent.getIntExtra("position", 0))
    }

    companion object {
        fun start(context: Context, position: Int, urls: ArrayList<String>, flag: Boolean) {
            context.startActivity(Intent(context, ImgDetailActivity::class.java).putExtra("position", position)
                .putStringArrayListExtra("urls", urls).putExtra("flag", flag))
        }
    }
}
