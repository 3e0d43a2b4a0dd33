package com.syderex.fone.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syderex.fone.entity.Tab2Model

/**
 * The saved results of the picture tab: name and time.
 */
class Tab2Adapter : BaseQuickAdapter<Tab2Model, BaseViewHolder>(android.R.layout.simple_list_item_2) {

    override fun convert(holder: BaseViewHolder, item: Tab2Model) {
        holder.setText(android.R.id.text1, item.name).setText(android.R.id.text2, item.time)
    }
}
