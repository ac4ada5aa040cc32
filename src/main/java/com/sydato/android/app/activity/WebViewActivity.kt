package com.sydato.android.app.activity

import android.os.Bundle
import android.webkit.WebView
import com.sydato.module_common.activity.ObservableActivity

/**
 * Shows the page at the "url" extra; with no url it shows an empty page.
 */
class WebViewActivity : ObservableActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url") ?: "about:blank")
    }
}
