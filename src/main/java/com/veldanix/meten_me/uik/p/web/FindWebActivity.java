/*
 * Hosts a WebView page that receives the user's phone and city. onCreate adds the base class's
 * WebView to a container, loads the URL through Router and prepares a location client. Each time a
 * page finishes loading, the phone is handed to the page and location permissions are requested;
 * once granted the client starts, and the first non-empty city is pushed into the page and stops
 * the client. If the system will not prompt, the page gets an empty city instead. The chrome
 * client drives a progress bar and a fallback title, and back presses walk the web history first.
 */
package com.veldanix.meten_me.uik.p.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.webview.WebViewUtil;
import com.veldanix.meten.web.WebActivity;
import com.veldanix.meten.web.WebViewInitializer;
import com.veldanix.meten.web.route.RouteKeys;
import com.veldanix.meten.web.route.Router;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.KAccountManger;

public class FindWebActivity extends WebActivity {

    private Toolbar toolbar;
    private TextView tvTitle;
    private FrameLayout mFlContent;
    private WebView mWebView;
    private ProgressBar progressBar;
    /**
     * Created when the activity is constructed, so its posts run on the main thread; the
     * WebChromeClient callbacks update views through it.
     */
    private Handler mHandler = new Handler();

    private String mCity;

    /**
     * 获取当前定位的客户端
     */
    public LocationClient mLocationClient;


    /**
     * Puts the URL in a nested Bundle stored under the "bundle" extra, keyed by the name of
     * RouteKeys.URL.
     */
    public static void quickStart(Context context, String url) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(RouteKeys.URL.name(), url);
        intent.putExtra("bundle", bundle);
        intent.setClass(context, FindWebActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // The keyboard starts hidden and the window resizes when it appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        setContentView(R.layout.activity_find_web);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        mFlContent = findViewById(R.id.fl_webview_container);
        progressBar = findViewById(R.id.progressbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        // The page loads only if the base class supplies both a WebView and a non-null URL.
        mWebView = getWebView();
        if (mWebView != null) {
            mFlContent.addView(mWebView);
            mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
            if (getUrl() != null) {
                Router.getInstance().loadPage(this, getUrl());
            }

        }
        // Uses the application context; the client starts only in grantPermissionsSucceed.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                VdsAgent.onReceiveLocation(this, bdLocation);
                mCity = bdLocation.getCity();
                // A null or empty city leaves the client running so it can report again with a
                // later fix.
                if (!TextUtils.isEmpty(mCity)) {
                    WebViewUtil.setCity(mWebView, mCity);
                    mLocationClient.stop();
                }
            }
        });
        // Address data must be requested or the location carries no city.
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        mLocationClient.setLocOption(option);

    }

    /**
     * Request code 100 is sent, but the grant callbacks below do not check the code.
     */
    private void startLocation() {
        String[] locationPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        requestAppPermissions(locationPermissions, 100);
    }

    @Override
    protected void grantPermissionsFailureRationale(int requestCode) {
        super.grantPermissionsFailureRationale(requestCode);
        // Shows an explanation dialog with a fixed message when the user declined the permission.
        showPermissionsAlertDialog("\u4e3a\u4e86\u7ed9\u4f60\u63d0\u4f9b\u66f4\u597d\u7684\u5b66\u4e60\u670d\u52a1\uff0c\u9700\u8981\u4f7f\u7528\u5b9a\u4f4d\u6743\u9650");
    }


    @Override
    protected void grantPermissionNotPrompt(int requestCode) {
        // When no prompt can be shown, the page gets an empty city rather than waiting for a
        // location.
        WebViewUtil.setCity(mWebView,"");
    }

    @Override
    protected void grantPermissionsSucceed(int requestCode) {
        super.grantPermissionsSucceed(requestCode);
        // Starts the client, then asks it for a fix right away.
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭定位
        mLocationClient.stop();
    }

    @Override
    public WebView initWebView(WebView webView) {
        return new WebViewInitializer().createWebView(webView);
    }

    @Override
    public WebViewClient initWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Switches automatic image loading on after the page finishes if it was off.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
               // Runs after every finished page, so each navigation passes the phone again and
               // repeats the permission request.
               WebViewUtil.getPhone(view, KAccountManger.getRealPhone());
                startLocation();
            }
        };
    }

    @Override
    public WebChromeClient initWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                VdsAgent.onProgressChangedStart(webView, newProgress);
                super.onProgressChanged(webView, newProgress);
                // Posted to the main thread: 0 shows the bar, 1 to 99 only set its value, 100
                // hides it; a load reporting 30 then 100 sets 30 and hides without showing the bar
                // first.
                mHandler.post(() -> {
                    if (newProgress < 100) {
                        if (newProgress == 0) {
                            progressBar.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(progressBar, View.GONE);
                    }
                });
                VdsAgent.onProgressChangedEnd(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title is shown only when no title string was preset.
                if (TextUtils.isEmpty(getmTitleStr())) {
                    mHandler.post(() -> tvTitle.setText(title));
                }

            }
        };
    }

    @Override
    public void onBackPressed() {
        // Goes back in the web history only when the base class allows it and the WebView has
        // history; otherwise the activity handles back normally.
        if (isWebCanGoBack() && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
