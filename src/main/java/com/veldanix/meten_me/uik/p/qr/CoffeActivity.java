/*
 * Shows a web page, whose address arrives as the "url" extra, in a full-screen WebView under a
 * toolbar placed below the transparent status bar. onCreate sets up the window and views, then
 * initWebView builds the WebView in code and adds it to the content frame. It also wires the
 * progress bar through a WebChromeClient and, after each finished page, hands the account token
 * and app parameters to that page. The lifecycle methods forward pause and resume to the WebView
 * and tear it down in onDestroy, and back presses walk the page history before the screen closes.
 */
package com.veldanix.meten_me.uik.p.qr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten.util.webview.WebViewUtil;
import com.veldanix.meten.web.WebViewUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.KAccountManger;

public class CoffeActivity extends BaseActivity {

    private Toolbar toolbar;
    private FrameLayout mFlContent;
    private ProgressBar progressBar;
    private WebView mWebView;

    private Handler mHandler = new Handler();
    private String mUrl;

    /**
     * Callers pass the page address here; it is stored under the "url" key that onCreate reads
     * back into mUrl.
     */
    public static void quickStart(Context context, @NonNull String url) {
        Intent it = new Intent();
        it.putExtra("url", url);
        it.setClass(context, CoffeActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Keeps the keyboard hidden on entry and lets the window shrink when the keyboard
            // opens, so inputs on the page stay visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        Intent it = getIntent();
        mUrl = it.getStringExtra("url");

        setContentView(R.layout.activity_coffe);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, used below for dark status bar text, needs API 23,
        // which is why the whole block sits behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 将 window 全屏，以达到沉浸效果
            // 取消设置透明状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            // 代码给状态栏着色后，状态栏文字有可能会变成白色，无法显示文字，可以使用暗色主题解决问题
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(vis);
            }
        }

        toolbar = findViewById(R.id.toolbar);
        mFlContent = findViewById(R.id.fl_webview_container);
        progressBar = findViewById(R.id.progressbar);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height so it starts below the transparent
        // status bar area.
        marginLayoutParams.topMargin = DensityUtils.getStatusHeight(this);

        // 返回
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        initWebView();
    }

    private void initWebView() {
        // 添加 WebView 配置
        Context context = getFixedContext(CoffeActivity.this);
        // The WebView is built in code rather than inflated so that it can use the context
        // returned by getFixedContext.
        mWebView = new WebView(context);

        if (mWebView == null) {
            showToast("WebView 未初始化完成...");
            finish();
            return;
        }

        mWebView.setBackgroundColor(Color.parseColor("#333333"));

        WebViewUtils.configWebView(mWebView);

        mFlContent.addView(mWebView);

        WebChromeClient webChromeClient = initWebChromeClient();
        mWebView.setWebChromeClient(webChromeClient);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, so each page receives the current token from
                // KAccountManger and the app parameters.
                WebViewUtil.getToken(view, KAccountManger.getToken());
                WebViewUtil.setAppParams(mWebView);
            }
        };
        mWebView.setWebViewClient(webViewClient);

        // 加载网页
        WebViewUtils.loadPage(mWebView, mUrl);
    }

    /**
     * 在 Android 5.x 上用新的 Configuration 创建 WebView 使用的 Context，其余版本直接返回原 Context
     */
    private Context getFixedContext(Context context) {
        // Only API 21 and 22 get a fresh configuration context: SDK 22 takes the
        // createConfigurationContext branch, while SDK 19 or SDK 23 returns the activity
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= 23) {
            return context;
        }

        return context.createConfigurationContext(new Configuration());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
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
        if (mWebView != null) {
            // The current page is first replaced with blank content and the WebView is detached
            // from its parent before destroy(). Setting the field to null afterwards makes the
            // null checks in onPause, onResume and onBackPressed skip it.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.removeAllViews();

            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }

            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private WebChromeClient initWebChromeClient() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Posted to mHandler, which the activity created on the main thread, so the
                // progress bar is only touched on that thread.
                mHandler.post(() -> {
                    // Example: a load reporting 0 shows the bar, 45 only moves it, and 100 hides
                    // it; the bar comes back only when a later load reports exactly 0.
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
        };

        return webChromeClient;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null) {
            // Back steps through the page history first; only when none is left does the
            // activity's default back handling run.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
