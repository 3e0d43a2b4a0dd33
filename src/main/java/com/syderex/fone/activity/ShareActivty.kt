/*
 * Shows the articles from models() in a list and opens the tapped one in its detail screen;
 * subclasses override models() to change which articles appear.
 */
package com.syderex.fone.activity

import androidx.recyclerview.widget.RecyclerView
import com.brivotra.gardonpic.base.BaseActivity
import com.syderex.fone.R
import com.syderex.fone.adapter.HomeAdapter2
import com.syderex.fone.entity.DataModel
import com.syderex.fone.util.SQLdm

/**
 * Lists every article; tapping one opens it.
 */
open class ShareActivty : BaseActivity() {

    open fun models(): MutableList<DataModel> = SQLdm.queryJieShao()

    override fun getLayoutResId() = R.layout.activity_list

    override fun initView() {
        initTopBar("文章")
        val adapter = HomeAdapter2(models())
        // Reads the item from the adapter so the model matches the tapped row.
        adapter.setOnItemClickListener { _, _, position -> ArticleDetailActivity.showDetail(this, adapter.getItem(position)) }
        findViewById<RecyclerView>(R.id.list).adapter = adapter
    }
}
