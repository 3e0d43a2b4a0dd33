/*
 * Adds all three tab fragments to one container once, then switches tabs by showing one and hiding
 * the rest rather than replacing them, so each keeps its view and state. Each bottom button at the
 * same index as its fragment calls showTab().
 */
package com.syderex.fone.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.brivotra.gardonpic.base.BaseActivity
import com.brivotra.gardonpic.fragment.SettingFragment
import com.syderex.fone.R
import com.syderex.fone.fragment.HomeFragment
import com.syderex.fone.fragment.Tab2Fragment

/**
 * The start: the three tabs, with a bottom row that shows one of them at a time.
 */
class MainActivity : BaseActivity() {
    private val fragments = arrayOf<Fragment>(HomeFragment(), Tab2Fragment(), SettingFragment())
    private val tabs = arrayOf(R.id.tab1, R.id.tab2, R.id.tab3)

    override fun getLayoutResId() = R.layout.activity_main

    override fun initView() {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach { transaction.add(R.id.container, it) }
        // commitNow adds the fragments at once, so the showTab(0) transaction that follows finds
        // them attached.
        transaction.commitNow()
        tabs.forEachIndexed { index, id ->
            findViewById<View>(id).setOnClickListener { showTab(index) }
        }
        showTab(0)
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            findViewById<View>(tabs[i]).isSelected = i == index
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commit()
    }
}
