/*
 * Applies the shared WebViewUtils settings to the given WebView and returns the same instance, so
 * the call can be chained.
 */
package com.veldanix.meten.web;

import android.webkit.WebView;

/**
 * 按通用配置初始化 WebView
 */
public class WebViewInitializer {

    public WebView createWebView(WebView webView) {
        WebViewUtils.configWebView(webView);
        return webView;
    }
}
