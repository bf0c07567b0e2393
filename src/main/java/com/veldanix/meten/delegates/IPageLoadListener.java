/*
 * Callback pair fired when a page starts and finishes loading.
 */
package com.veldanix.meten.delegates;

/**
 * 监听网页加载进度
 */
public interface IPageLoadListener {
    void onLoadStart();
    void onLoadEnd();
}
