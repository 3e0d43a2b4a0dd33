/*
 * Fills the shared detail layout with the launcher icon, the app name and the installed version.
 */
package com.brivotra.gardonpic.activty

import android.widget.ImageView
import android.widget.TextView
import com.brivotra.gardonpic.base.BaseActivity
import com.syderex.fone.R

/**
 * The app's name and version.
 */
class AboutActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_detail

    override fun initView() {
        initTopBar("关于我们")
        findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.ic_launcher)
        findViewById<TextView>(R.id.title).setText(R.string.app_name)
        // The version name comes from this installed package's own record; flags 0 asks for
        // nothing extra.
        findViewById<TextView>(R.id.content).text = "版本 " + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
