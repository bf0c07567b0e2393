/*
 * A single shared helper that loads a url into a WebActivity's WebView.
 */
package com.veldanix.meten.web.route;

import com.veldanix.meten.web.WebActivity;
import com.veldanix.meten.web.WebViewUtils;

/**
 * 在 WebActivity 的 WebView 中打开地址
 */
public final class Router {
    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public void loadPage(WebActivity activity, String url) {
        // Goes through WebViewUtils.loadPage, so the url is also passed to VdsAgent.
        WebViewUtils.loadPage(activity.getWebView(), url);
    }
}
