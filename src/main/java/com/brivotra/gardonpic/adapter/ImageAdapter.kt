/*
 * Binds each URL string in the list to the cell's image view, with Glide loading the picture for
 * that cell.
 */
package com.brivotra.gardonpic.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syderex.fone.R

/**
 * Pictures by URL, one per cell.
 */
class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image) {

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.img))
    }
}
