/*
 * Collects the WebView setup shared by the web screens, plus the load call that also passes the
 * url to VdsAgent.
 */
package com.veldanix.meten.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * WebView 通用配置与加载
 */
public final class WebViewUtils {

    /**
     * 开启 JS 与本地存储，长按图片可保存
     */
    public static void configWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The listener is given the WebView so it can look at what was pressed.
        webView.setOnLongClickListener(new WebViewClickListener(webView));
    }

    public static void loadPage(WebView webView, String url) {
        webView.loadUrl(url);
        // Runs after loadUrl with the same url, so each page load through this method reaches
        // VdsAgent too.
        VdsAgent.loadUrl(webView, url);
    }
}
