package com.veldanix.meten.web.chromeclient;

import android.webkit.WebChromeClient;

/**
 * 默认 WebChromeClient，不处理进度与标题
 */
public class WebChromeClientImpl extends WebChromeClient {
}
