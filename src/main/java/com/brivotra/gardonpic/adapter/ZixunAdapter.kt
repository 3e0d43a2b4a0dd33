/*
 * Binds each ZixunEntity to a list cell: Glide loads its img into the picture view, and its title,
 * desc and liulan fields fill three text views.
 */
package com.brivotra.gardonpic.adapter

import android.widget.ImageView
import com.brivotra.gardonpic.entity.ZixunEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syderex.fone.R

/**
 * Web articles and spots: picture, title, description and views.
 */
class ZixunAdapter : BaseQuickAdapter<ZixunEntity, BaseViewHolder>(R.layout.item_zixun) {

    override fun convert(holder: BaseViewHolder, item: ZixunEntity) {
        Glide.with(context).load(item.img).into(holder.getView<ImageView>(R.id.img))
        // setText returns the holder, so the three calls chain.
        holder.setText(R.id.title, item.title).setText(R.id.desc, item.desc).setText(R.id.liulan, item.liulan)
    }
}
