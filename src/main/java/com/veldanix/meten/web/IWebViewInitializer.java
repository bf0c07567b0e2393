/*
 * Hooks a host supplies to configure a WebView and provide its page and chrome clients;
 * WebActivity calls all three in this order while building its view.
 */
package com.veldanix.meten.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 初始化一个WebView对象
 */
public interface IWebViewInitializer {

    WebView initWebView(WebView webView);

    WebViewClient initWebViewClient();

    WebChromeClient initWebChromeClient();
}
