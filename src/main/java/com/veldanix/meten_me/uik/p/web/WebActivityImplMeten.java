/*
 * Shows a web page inside a title-barred screen and connects the page's JavaScript to native
 * navigation and sharing. onCreate builds the layout, puts the base class's WebView into a
 * container, exposes this activity to scripts as "MetenApp" and opens the URL through Router.
 * Pages call event() with JSON: "goShare" makes the title bar's right icon open a share dialog
 * built from a WebView screenshot, and any other function passes a page code to execute() for
 * navigation. Back handling, from both the title bar and the hardware key, depends on the
 * summary-report and web-can-go-back flags that page codes set. JavaScript calls arrive off the UI
 * thread, so their effects are posted through mHandler.
 */
package com.veldanix.meten_me.uik.p.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldanix.meten.MetenProgressDialog;
import com.veldanix.meten.ui.MetenTitleBar;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.eventbus.MessageEvent;
import com.veldanix.meten.web.WebActivity;
import com.veldanix.meten.web.WebViewInitializer;
import com.veldanix.meten.web.client.WebViewClientImpl;
import com.veldanix.meten.web.route.Router;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.BridgeParams;
import com.veldanix.meten_me.model.event.NextEvent;
import com.veldanix.meten_me.nettask.GetHttpHeadTokenImp;
import com.veldanix.meten_me.nettask.task.p.RecordShareTask1;
import com.veldanix.meten_me.nettask.taskimp.p.RecordShareYearTask;
import com.veldanix.meten_me.ui.dialog.ShareDialog;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.tencent.share.ShareWay;
import com.veldanix.supplier.tencent.share.way.pic.TimelineShareWay;
import com.veldanix.supplier.tencent.share.way.pic.WeChatShareWay;

import org.greenrobot.eventbus.EventBus;

public class WebActivityImplMeten extends WebActivity implements MetenTitleBar.ITitleBarBackListener, MetenTitleBar.ITitleBarRightClickListener {

    private static final int PRACTICE_SUMMARY = -101;
    private static final int GO_BACK = -1;

    private static final int GO_HOME = 0;

    // just Home

    private static final int CONTROL_COMMENT_TITLE = 666;
    // 前测题 -- 结束
    private static final int GO_BEFORE_CLASS_TEST = 201;
    // 前测词汇 -- 结束
    private static final int GO_BEFORE_CLASS_VOCABULARY_TEST = 202;
    // 前测语法 -- 结束
    private static final int GO_BEFORE_CLASS_GRAMMER_TEST = 203;
    // 后测题 -- 结束
    private static final int GO_AFTER_CLASS_TEST = 204;
    private MetenTitleBar mTitleBar;
    private FrameLayout mFlContent;
    private WebView mWebView;
    private EditText mEtUrl;
    private Button mBtHide;
    private RelativeLayout mRlAssitantBar;
    private ShareDialog mShareDialog;
    private WeChatShareWay weChatShareWay;
    private TimelineShareWay timelineShareWay;
    private MetenProgressDialog mProgressDialog;
    private RecordShareTask1 mRecordShareTask1;
    private ProgressBar progressBar;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so every post below runs on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // ADJUST_RESIZE shrinks the layout when the keyboard opens, so page inputs stay
            // visible; STATE_HIDDEN keeps the keyboard closed when the screen opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        setContentView(R.layout.activity_web);
        mTitleBar = findViewById(R.id.title_bar);
        mRlAssitantBar = findViewById(R.id.rl_assitant_bar);
        mEtUrl = findViewById(R.id.et_content);
        mBtHide = findViewById(R.id.bt_hide);
        mFlContent = findViewById(R.id.fl_webview_container);
        progressBar = findViewById(R.id.progressbar);
        mTitleBar.setTitle(getmTitleStr());
        mTitleBar.setTitleBarBackListener(this);
        mTitleBar.setRightTvVisible(mIsShowRightTv);
        mTitleBar.setRightIvVisible(mIsShowRightIv);
        mTitleBar.setRightClickListener(this);

        // If the base class returns no WebView, nothing is added and no page loads.
        mWebView = getWebView();
        if (mWebView != null) {
            // The title bar and progress bar are already set up when the page starts loading.
            mFlContent.addView(mWebView);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Add interface
            mWebView.addJavascriptInterface(this, "MetenApp");
            // Open the page
            if (getUrl() != null) {
                Router.getInstance().loadPage(this, getUrl());
            }

        }
    }

    /**
     * If the WebView screenshot fails, no dialog appears. The dialog object is reused, but a new
     * listener is set on every call, so each share sends the bitmap captured for that click.
     */
    private void showShareDialog() {
        Bitmap bitmap = WebUtils.captureWebView(mWebView);
        if (bitmap == null) {
            return;
        }
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog();
        }
        mShareDialog.setShareListener(new ShareDialog.IShareListener() {

            @Override
            public void shareToWechat() {
                if (weChatShareWay == null) {
                    // Each share way is created once, on first use, and then reused.
                    weChatShareWay = new WeChatShareWay(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                }
                if (mProgressDialog == null) {
                    mProgressDialog = new MetenProgressDialog(WebActivityImplMeten.this);
                }
                weChatShareWay.share(WebActivityImplMeten.this, bitmap, new ShareWay.OnShareListener() {

                    @Override
                    public void start() {
                        // start() shows the shared progress dialog, and both succeed() and
                        // failure() close it.
                        mProgressDialog.show("请稍等...");
                    }

                    @Override
                    public void succeed() {
                        mProgressDialog.dismiss();
                        if (mRecordShareTask1 == null) {
                            mRecordShareTask1 = new RecordShareYearTask();
                        }
                        // After a chat share succeeds, the share is recorded with code 102. The
                        // moments path below records code 101.
                        mRecordShareTask1.share(102);
                    }

                    @Override
                    public void failure(String s) {
                        // The failure text from the share way is shown to the user as is.
                        Toast.makeText(WebActivityImplMeten.this, s, Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                });

            }

            @Override
            public void shareToWechatMoments() {
                if (timelineShareWay == null) {
                    timelineShareWay = new TimelineShareWay(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                }
                if (mProgressDialog == null) {
                    mProgressDialog = new MetenProgressDialog(WebActivityImplMeten.this);
                }
                timelineShareWay.share(WebActivityImplMeten.this, bitmap, new ShareWay.OnShareListener() {

                    @Override
                    public void start() {
                        mProgressDialog.show("请稍等...");
                    }

                    @Override
                    public void succeed() {
                        mProgressDialog.dismiss();
                        if (mRecordShareTask1 == null) {
                            mRecordShareTask1 = new RecordShareYearTask();
                        }
                        // Same recorder as the chat path, but with code 101.
                        mRecordShareTask1.share(101);
                    }

                    @Override
                    public void failure(String s) {
                        Toast.makeText(WebActivityImplMeten.this, s, Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                });
            }
        });
        mShareDialog.showDialog(this);
    }

    @JavascriptInterface
    public void event(String bridgeParams) {
        // Gson returns null for a null or empty string, so such calls are ignored. Malformed JSON
        // throws from fromJson, and this method does not catch it.
        BridgeParams params = new Gson().fromJson(bridgeParams, BridgeParams.class);
        if (params != null) {
            String function = params.getFunction();
            if (TextUtils.equals(function, "goShare")) {
                // Replaces this activity with mShareListener as the right-click listener. From
                // then on, right-clicks open the share dialog instead of reaching onRightClick.
                mHandler.post(() -> {
                    mTitleBar.setRightIvVisible(true);
                    mTitleBar.setRightClickListener(mShareListener);
                });
            } else {
                mHandler.post(() -> {
                    // A call without parameters does nothing. For example, a page code of 201
                    // leads execute() to post NextEvent(3) and finish this screen.
                    if (params.getParameters() != null) {
                        execute(params.getParameters().getPage());
                    }
                });
            }
        }
    }

    /**
     * Creates the WebView used by this page.
     */
    @Override
    public WebView initWebView(WebView webView) {
        WebViewInitializer webViewInitializer = new WebViewInitializer();
        return webViewInitializer.createWebView(webView);
    }

    /**
     * Custom WebViewClient carrying the message id, phone and message type.
     */
    @Override
    public WebViewClient initWebViewClient() {
        // Request headers get their token from GetHttpHeadTokenImp. The message id, message type
        // and account phone are set on the client before any page loads through it.
        WebViewClientImpl webViewClient = new WebViewClientImpl(new GetHttpHeadTokenImp());
        webViewClient.setMsgId(getMsgId());
        webViewClient.setPhone(KAccountManger.getRealPhone());
        webViewClient.setMsgType(getMsgType());
        return webViewClient;
    }

    /**
     * Custom WebChromeClient updating the progress bar and the title.
     */
    @Override
    public WebChromeClient initWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown only at 0 and hidden at 100. Between those values it only
                // moves: 0 shows the bar, 45 sets it to 45, and 100 hides it.
                mHandler.post(() -> {
                    if (newProgress < 100) {
                        if (newProgress == 0) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when the screen was opened without a title.
                if (TextUtils.isEmpty(getmTitleStr())) {
                    mHandler.post(() -> mTitleBar.setTitle(title));
                }
            }
        };
    }

    @Override
    public void onBack() {
        // In summary-report mode, one back step leaves the report and clears both flags, so the
        // next back finishes the screen.
        if (mIsLookSummaryReport) {
            getWebView().goBack();
            mIsLookSummaryReport = false;
            setWebCanGoBack(false);
        } else {
            // Otherwise the screen steps back through web history only if the page turned this on
            // with page code -101 and history exists. If not, the screen closes.
            if (isWebCanGoBack() && getWebView().canGoBack()) {
                getWebView().goBack();
            } else {
                finish();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a summary report is open, the back key steps out of it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsLookSummaryReport) {
            getWebView().goBack();
            mIsLookSummaryReport = false;
            setWebCanGoBack(false);
            return true;
        }
        // Same rule as onBack. Any other key, or a back press with no web history allowed, goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isWebCanGoBack() && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Installed only by a "goShare" bridge call. Until then, onRightClick handles right-clicks.
     */
    private MetenTitleBar.ITitleBarRightClickListener mShareListener = view -> showShareDialog();

    @Override
    public void onRightClick(View v) {
        // Only the right text view acts here: it opens the next preview and closes this screen.
        // Right-icon clicks do nothing until "goShare" replaces the listener.
        if (v.getId() == R.id.title_bar_tv_right) {
            MetenUtil.goPreviewNext(this);
            finish();
        }
    }

    /**
     * Maps a page code to an action. 0 brings MainActivity to the front, -101 allows web back, 201
     * posts NextEvent(3) and closes, and -1 closes. Any other code, including 202–204 and 666,
     * goes to doNext() and leaves the screen open.
     */
    private void execute(int page) {
        switch (page) {
            case 0:
                UsualTools.jumpSingleTaskActivity(this, MainActivity.class, null);
                break;
            case PRACTICE_SUMMARY:
                //控制网页返回事件
                try {
                    // This only sets a flag that onBack and onKeyDown read. Failures are printed
                    // and then ignored.
                    setWebCanGoBack(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GO_BEFORE_CLASS_TEST:
                EventBus.getDefault().post(new NextEvent<>(3, null));
                this.finish();
                break;
            case -1:
                this.finish();
                break;
            default:
                doNext();
                break;
        }
    }

    /**
     * Posts MessageEvent with what = 3, but only for explore-VIP accounts. For other accounts,
     * nothing happens.
     */
    private void doNext() {
        if (KAccountManger.isExploreVip()) {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.what = 3;
            EventBus.getDefault().post(messageEvent);
        }
    }
}
