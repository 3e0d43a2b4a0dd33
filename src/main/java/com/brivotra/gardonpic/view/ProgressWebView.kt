/*
 * Adds a horizontal ProgressBar as a child view and a WebChromeClient that moves it with each
 * progress report, hiding it once loading reaches 100.
 */
package com.brivotra.gardonpic.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/**
 * A WebView that shows its page's loading progress in a thin bar at its top.
 */
class ProgressWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        // WebView's LayoutParams take width, height, x and y: full width, 6 pixels tall, pinned to
        // the top-left.
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0))
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                bar.progress = newProgress
                bar.visibility = if (newProgress == 100) GONE else VISIBLE
            }
        }
    }
}
