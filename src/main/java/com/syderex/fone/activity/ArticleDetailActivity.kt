/*
 * Shows one DataModel passed as a serialised extra: its title in the top bar and title view, its
 * miaoshu text in the content view, and its img loaded by Glide. showDetail() puts the model under
 * the same key that initView() casts back.
 */
package com.syderex.fone.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.brivotra.gardonpic.base.BaseActivity
import com.bumptech.glide.Glide
import com.syderex.fone.R
import com.syderex.fone.entity.DataModel

/**
 * One article: its title, picture and text.
 */
class ArticleDetailActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_detail

    override fun initView() {
        // The cast throws if no model extra is present.
        val model = intent.getSerializableExtra("model") as DataModel
        initTopBar(model.title)
        findViewById<TextView>(R.id.title).text = model.title
        findViewById<TextView>(R.id.content).text = model.miaoshu
        Glide.with(this).load(model.img).into(findViewById<ImageView>(R.id.img))
    }

    companion object {
        @JvmStatic
        fun showDetail(context: Context?, model: DataModel?) {
            context?.startActivity(Intent(context, ArticleDetailActivity::class.java).putExtra("model", model))
        }
    }
}
