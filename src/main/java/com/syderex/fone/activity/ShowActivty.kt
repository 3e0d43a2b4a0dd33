package com.syderex.fone.activity

import com.syderex.fone.util.SQLdm

/**
 * Lists the articles whose title holds the searched text of extra "type".
 */
class ShowActivty : ShareActivty() {

    override fun models() = SQLdm.queryDataList(intent.getStringExtra("type"))
}
