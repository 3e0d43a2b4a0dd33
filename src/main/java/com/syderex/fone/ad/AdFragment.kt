package com.syderex.fone.ad

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.brivotra.gardonpic.base.BaseFragment
import standin.AdStandIn

/**
 * A tab with ads: initKotlinWidget() runs once the view exists, and each rewarded video calls
 * fragmentAdClose() when it closes.
 */
abstract class AdFragment : BaseFragment() {

    override fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKotlinWidget()
    }

    abstract fun initKotlinWidget()

    fun showVideoAd() = AdStandIn.show(requireActivity()) { fragmentAdClose() }

    open fun fragmentAdClose() {}

    fun showErrorTip(view: View, text: String) = Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()
}
