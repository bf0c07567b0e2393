package com.veldanix.meten_me.uik.p.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.veldanix.meten.util.shot.ViewShotUtil;

/**
 * Snapshots of web pages for sharing.
 */
class WebUtils {

    /**
     * The page as the web view shows it now; null when there is no web view or it is not laid out.
     */
    static Bitmap captureWebView(WebView webView) {
        // A zero width or height means the view is not laid out yet, so no snapshot is taken.
        if (webView == null || webView.getWidth() == 0 || webView.getHeight() == 0) {
            return null;
        }
        return ViewShotUtil.shotView(webView);
    }
}
