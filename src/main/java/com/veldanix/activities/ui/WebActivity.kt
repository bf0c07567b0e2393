/*
 * Screen that hosts a WebView built in code and titles the toolbar with the page's title. After
 * each page finishes loading, it passes the stored account token and the params extra to the page
 * through WebViewUtil. Back steps through the WebView history before closing the screen.
 */
package com.veldanix.activities.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.veldanix.activities.AccountManger
import com.veldanix.activities.R
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.util.webview.WebViewUtil
import com.veldanix.meten.web.WebViewUtils

/**
 * Activity page: loads the "url" extra and, once loaded, hands the page the activities token and
 * the "params" extra (a JSON string: emeId and the page to open).
 */
class WebActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun quickStart(context: Context?, url: String?, params: String?) {
            // A null context starts nothing.
            context?.startActivity(
                Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("params", params)
            )
        }
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_a_web)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // A missing extra becomes an empty string, so the page is still handed a value.
        val params = intent.getStringExtra("params") ?: ""
        webView = WebView(this)
        WebViewUtils.configWebView(webView)
        findViewById<FrameLayout>(R.id.fl_webview_container).addView(webView)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                toolbar.title = title
            }
        }
        webView.webViewClient = object : WebViewClient() {
            // Runs after every finished load, including links followed inside the WebView, so the
            // token and params are handed over again on each page.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                WebViewUtil.getToken(view, AccountManger.getToken())
                WebViewUtil.getActivityParams(view, params)
            }
        }
        WebViewUtils.loadPage(webView, intent.getStringExtra("url"))
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView was created by this activity and is released here, before the activity
        // itself is torn down.
        webView.destroy()
        super.onDestroy()
    }
}
