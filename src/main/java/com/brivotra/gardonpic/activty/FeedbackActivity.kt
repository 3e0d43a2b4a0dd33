/*
 * When submit is tapped, the feedback field is read: blank text gets a toast, and any other text
 * goes to a mail app through a mailto intent before the screen closes.
 */
package com.brivotra.gardonpic.activty

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.brivotra.gardonpic.base.BaseActivity
import com.syderex.fone.R

/**
 * Hands the typed feedback to the system's mail app.
 */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_feedback

    override fun initView() {
        initTopBar("意见反馈")
        findViewById<View>(R.id.submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.content).text.toString().trim()
            // The text was trimmed first, so text of only spaces counts as empty.
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text))
                finish()
            }
        }
    }
}
