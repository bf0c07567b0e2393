/*
 * On every finished load, passes the login token, the app params and the phone number, when one is
 * set, to the page through WebViewUtil. A survey push page also gets the submit script. The
 * setters must be called before the page finishes loading, because their values are read only in
 * onPageFinished. The optional listener brackets each load with start and end calls.
 */
package com.veldanix.meten.web.client;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldanix.meten.delegates.IPageLoadListener;
import com.veldanix.meten.network.GetHttpHeadToken;
import com.veldanix.meten.util.webview.WebViewUtil;

/**
 * 页面加载完成后向网页传递 Token、手机号，问卷推送页注入提交脚本
 */
public class WebViewClientImpl extends WebViewClient {
    /** 问卷调查推送类型 */
    private static final int USER_SURVEY = 201;

    private final GetHttpHeadToken mHeadToken;
    /**
     * -1 means not set; the survey script then receives -1 as the message id.
     */
    private int mMsgId = -1;
    /**
     * -1 matches no push type, so no script is injected.
     */
    private int mMsgType = -1;
    private String mPhone;
    private IPageLoadListener mPageLoadListener;

    public WebViewClientImpl(GetHttpHeadToken headToken) {
        mHeadToken = headToken;
    }

    public void setMsgId(int msgId) {
        mMsgId = msgId;
    }

    public void setMsgType(int msgType) {
        mMsgType = msgType;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setPageLoadListener(IPageLoadListener pageLoadListener) {
        mPageLoadListener = pageLoadListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mPageLoadListener != null) {
            mPageLoadListener.onLoadStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Read once per load and used for both the token call and the survey script.
        String token = mHeadToken.getToken();
        WebViewUtil.getToken(view, token);
        WebViewUtil.setAppParams(view);
        // Skipped for a null or empty phone.
        if (!TextUtils.isEmpty(mPhone)) {
            WebViewUtil.getPhone(view, mPhone);
        }
        // Only push type 201 gets the script; every other type just receives token and params.
        if (mMsgType == USER_SURVEY) {
            new WebViewUtil().injectJsIntoQuestionnaire(view, token, mMsgId);
        }
        // Called last, after all values have been passed to the page.
        if (mPageLoadListener != null) {
            mPageLoadListener.onLoadEnd();
        }
    }
}
