/*
 * Takes the caller's list of DataModel articles and binds each one's img, loaded by Glide, and
 * title into the shared picture-and-title cell.
 */
package com.syderex.fone.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syderex.fone.R
import com.syderex.fone.entity.DataModel

/**
 * Articles, each with its picture and title.
 */
class HomeAdapter2(list: MutableList<DataModel>) : BaseQuickAdapter<DataModel, BaseViewHolder>(R.layout.item_pic_title, list) {

    override fun convert(holder: BaseViewHolder, item: DataModel) {
        Glide.with(context).load(item.img).into(holder.getView<ImageView>(R.id.img))
        holder.setText(R.id.title, item.title)
    }
}
