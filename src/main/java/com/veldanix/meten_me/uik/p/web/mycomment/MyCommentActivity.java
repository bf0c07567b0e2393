/*
 * Shows a web page in a WebView supplied by WebActivity, placed in a FrameLayout, and switches a
 * multi-state view between progress and content as page-load callbacks arrive. The WebView client
 * built here reports load start and end back to this activity, so the loading indicator depends on
 * that listener wiring. Back handling, from both the toolbar and the hardware keys, first uses up
 * a pending event string set through setEvent, then steps back through the WebView history, and
 * otherwise closes the activity.
 */
package com.veldanix.meten_me.uik.p.web.mycomment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.veldanix.meten.delegates.IPageLoadListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.web.WebActivity;
import com.veldanix.meten.web.WebViewInitializer;
import com.veldanix.meten.web.chromeclient.WebChromeClientImpl;
import com.veldanix.meten.web.client.WebViewClientImpl;
import com.veldanix.meten.web.route.Router;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.nettask.GetHttpHeadTokenImp;

public class MyCommentActivity extends WebActivity implements IPageLoadListener{

  FrameLayout mFlContent;
  /**
   * When non-empty, the next back action performs a single WebView goBack and clears it, whatever
   * the WebView history holds.
   */
  private String mEvent;
  private MultiStateHelper multiStateHelper;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_comment);
    mFlContent = (FrameLayout)findViewById(R.id.fl_webview_container);
    MultiStateView multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
    multiStateHelper = new MultiStateHelper(multiStateView);

    // The WebView must be attached to the container before the router loads a page into it.
    mFlContent.addView(getWebView());
    if (getUrl() != null) {
      Router.getInstance().loadPage(this, getUrl());
    }
    Toolbar toolbar = findViewById(R.id.toolbar);
    // Uses the same order of checks as onKeyDown, but when there is no history left it calls
    // finish directly.
    toolbar.setNavigationOnClickListener(view -> {
      if(!TextUtils.isEmpty(mEvent)){
        getWebView().goBack();
        mEvent = null;
      }else if(isWebCanGoBack()){
        if(getWebView().canGoBack()) {
          getWebView().goBack();
        }else {
          finish();
        }
      }else {
        finish();
      }

    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // This is checked before the key code, so while an event is pending any key press performs
    // goBack and is consumed.
    if(!TextUtils.isEmpty(mEvent)){
      getWebView().goBack();
      mEvent = null;
      return true;
    }
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (isWebCanGoBack()) {
        if (getWebView().canGoBack()) {
          getWebView().goBack();
          return true;
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public WebView initWebView(WebView webView){
    return new WebViewInitializer().createWebView(webView);
  }

  @Override
  public WebViewClient initWebViewClient() {
    // Registering this activity as the listener drives onLoadStart and onLoadEnd, which switch the
    // state view.
    WebViewClientImpl webViewClient = new WebViewClientImpl(new GetHttpHeadTokenImp());
    webViewClient.setPageLoadListener(this);
    return webViewClient;
  }

  @Override
  public WebChromeClient initWebChromeClient() {
    return new WebChromeClientImpl();
  }

  public void setEvent(String mEvent) {
    this.mEvent = mEvent;
  }

  @Override
  public void onLoadStart() {
    multiStateHelper.showProgress();
  }

  @Override
  public void onLoadEnd() {
    multiStateHelper.showContent();
  }
}
