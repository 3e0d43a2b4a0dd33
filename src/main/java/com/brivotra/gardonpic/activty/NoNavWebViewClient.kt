/*
 * Returning true for every URL makes a WebView consume link taps without navigating anywhere.
 */
package com.brivotra.gardonpic.activty

import android.webkit.WebView
import android.webkit.WebViewClient

class NoNavWebViewClient : WebViewClient() {
    // 重写此方法，屏蔽点击事件
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return true
    }
}
