/*
 * Hosts a single WebView that loads the url from the intent and titles the screen with the title
 * from the intent, and startIntent builds that intent.
 */
package com.cynemex.ai46_1.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import com.cynemex.ai46_1.databinding.ActivityWebBinding
import com.xw.wsppt.R

class WebActivity : BaseActivity<ActivityWebBinding>() {
    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_web

    override fun init() {
        getCustomTitle(intent.getStringExtra("title") ?: "")
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        viewBinding.webView.webViewClient = WebViewClient()
        viewBinding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        // Back steps through the page history first and closes the screen only when no earlier
        // page remains.
        if (viewBinding.webView.canGoBack()) viewBinding.webView.goBack() else super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun startIntent(activity: Activity, title: String, url: String) {
            activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("title", title).putExtra("url", url))
        }
    }
}
