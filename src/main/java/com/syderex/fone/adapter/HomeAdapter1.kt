/*
 * Starts with the fixed list from HomeModel1.getData() and binds each entry's icon resource and
 * title into the picture-and-title cell.
 */
package com.syderex.fone.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syderex.fone.R
import com.syderex.fone.entity.HomeModel1

/**
 * The five recognition tiles of HomeModel1.getData().
 */
class HomeAdapter1 : BaseQuickAdapter<HomeModel1, BaseViewHolder>(R.layout.item_pic_title, HomeModel1.getData()) {

    override fun convert(holder: BaseViewHolder, item: HomeModel1) {
        holder.setImageResource(R.id.img, item.icon).setText(R.id.title, item.title)
    }
}
