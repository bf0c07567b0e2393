/*
 * Base screen that hosts a WebView. onCreate reads the url, title, message id and type, and
 * display flags, either from the query of the launch intent's data uri or from its extras bundle,
 * then builds the WebView before calling super.onCreate. Subclasses implement the initializer
 * hooks, which configure the view and supply its clients, and read state through the getters. The
 * lifecycle callbacks pause and resume the view, and onDestroy tears it down after releasing the
 * script bridge's context.
 */
package com.veldanix.meten.web;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.app.ConfigKeys;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.util.NumberUtils;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.log.JLogUtil;
import com.veldanix.meten.util.webview.WebViewUtil;
import com.veldanix.meten.web.route.RouteKeys;

/**
 * Web加载抽象控制类
 */
public abstract class WebActivity extends BaseActivity implements IWebViewInitializer {
    /**
     * Only the bundle path sets the two right-side flags; launches through a data uri keep them
     * false.
     */
    protected boolean mIsShowRightTv;
    protected boolean mIsShowRightIv;

    /** WebView 加载控件 */
    private WebView mWebView = null;

    /** 请求地址 */
    private String mUrl = "";
    private String mTitleStr;

    /**
     * Becomes true only at the end of a completed initWebView; getWebView returns null while it is
     * false.
     */
    private boolean mIsWebViewAvailable = false;
    /** 是否展示作业报告 */
    protected boolean mIsLookSummaryReport;

    /**
     * Defaults to true, so back navigation stays enabled when the bundle omits the key.
     */
    private boolean mIsWebCanGoBack = true;

    private MetenWebInterface mWebInterface;

    /**
     * -1 means no message; both launch paths use it as the default for id and type.
     */
    private int mMsgId = -1;
    /** 推送类型 */
    private int mMsgType ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A data uri takes precedence over extras; a missing query parameter leaves mUrl null
        // here, whereas the bundle path falls back to "".
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            mUrl = uri.getQueryParameter("url");
            mTitleStr = uri.getQueryParameter("title");
            mMsgId = NumberUtils.optInt(uri.getQueryParameter("msgId"), -1);
            mMsgType = NumberUtils.optInt(uri.getQueryParameter("msgType"), -1);
        } else {
            Bundle bundle = UsualTools.getIntentBundle(this);
            if (bundle != null) {
                // 加载地址
                mUrl = bundle.getString(RouteKeys.URL.name(), "");
                mTitleStr = bundle.getString(RouteKeys.TITLE.name(), "");
                mIsWebCanGoBack = bundle.getBoolean(RouteKeys.CAN_GO_BACK.name(), mIsWebCanGoBack);
                //是否显示右边Tv
                mIsShowRightTv = bundle.getBoolean(RouteKeys.IS_SHOW_RIGHT_TV.name(), mIsShowRightTv);
                //是否显示右边Iv
                mIsShowRightIv = bundle.getBoolean(RouteKeys.IS_SHOW_RIGHT_IV.name(), mIsShowRightIv);
                mMsgId = bundle.getInt(RouteKeys.MSG_ID.name(), -1);
                mMsgType = bundle.getInt(RouteKeys.MSG_TYPE.name(), -1);
            }
        }

        JLogUtil.showLogCompletion("地址：" + mUrl, "JWEB");

        // An empty or null url only raises a toast, and setup still continues.
        if (TextUtils.isEmpty(mUrl)) {
            showToast("地址无效！");
        }

        // 初始化webview
        initWebView();

        // initWebView runs before super.onCreate, so the view and the bridge already exist when
        // the base class's creation step runs.
        super.onCreate(savedInstanceState);
    }

    private void initWebView() {
        mWebView = new WebView(getFixedContext(this));

        if (mWebView == null) {
            showToast("WebView 未初始化完成...");
            finish();

        } else {
            // 初始化 WebView
            mWebView = initWebView(mWebView);

            // 设置 WebViewClient
            mWebView.setWebViewClient(initWebViewClient());
            // 设置 WebChromeClient
            WebChromeClient webChromeClient = initWebChromeClient();
            // The same chrome client instance is set on the view and also reported to VdsAgent.
            mWebView.setWebChromeClient(webChromeClient);
            VdsAgent.setWebChromeClient(mWebView, webChromeClient);

            // Javascript 对象名称
            String jsInterfaceName = (String) Meten.getConfiguration(ConfigKeys.JAVASCRIPT_INTERFACE);
            // The bridge captures mUrl at this point, so the url must be read before initWebView
            // is called.
            mWebInterface = MetenWebInterface.create(this, this.mUrl);
            // Page scripts reach the bridge under the name taken from the app configuration.
            mWebView.addJavascriptInterface(mWebInterface, jsInterfaceName);

            // 标记 WebView 可用
            mIsWebViewAvailable = true;
        }
    }

    /**
     * Android 5.x（API 21-22）下改用新建 Configuration 的上下文创建 WebView
     *
     * @return
     */
    private Context getFixedContext(Context context) {
        // Only API 21 and 22 get a context built from a fresh Configuration; every other level
        // uses the given context as is.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23)
            return context.createConfigurationContext(new Configuration());
        return context;
    }

    /**
     * 获取 {@link WebActivity#mWebView}
     *
     * @return
     */
    public WebView getWebView() {
        // Builds the view on demand when none exists.
        if (mWebView == null) {
            initWebView();
        }
        return mIsWebViewAvailable ? mWebView : null;
    }

    /**
     * 获取 {@link #mUrl} 地址
     *
     * @return
     */
    public String getUrl() {


        // Only null triggers the fallback address; an empty string is returned as it is.
        if (mUrl == null) {
            showToast("无效地址，将跳转到示例官网");
            return "http://www.company.example/";
        }
        return mUrl;
    }

    public int getMsgId() {
        return mMsgId;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public boolean isWebCanGoBack() {
        return mIsWebCanGoBack;
    }

    public void setWebCanGoBack(boolean webCanGoBack) {
        mIsWebCanGoBack = webCanGoBack;
        // Also sets the summary-report flag to the same value.
        mIsLookSummaryReport = mIsWebCanGoBack;
    }

    public String getmTitleStr() {
        return mTitleStr;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a view that onDestroy has already released; audio is stopped after
        // the view is paused.
        if (mWebView != null) {
            mWebView.onPause();
            WebViewUtil.stopAudio(mWebView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The bridge releases its event context first, while the view still exists.
        if (mWebInterface != null) {
            mWebInterface.onDestroy();
        }
        if (mWebView != null) {
            // An empty page replaces the current content before the history is cleared and the
            // view is detached and destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL(mWebView, null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            // The parent is cast to FrameLayout, and the view is removed from it before destroy is
            // called.
            FrameLayout parent = (FrameLayout) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            // Clearing the field makes later onPause and onResume calls skip the view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
