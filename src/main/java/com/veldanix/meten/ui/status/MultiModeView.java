/*
 * Shows one of four status panels (loading spinner, error, empty or login) over the screen's
 * content, or hides itself entirely so the content shows through. Construction inflates
 * layout_multimode into this FrameLayout and caches its child views. Each show method then records
 * its VIEW_STATE_ constant in mState, sets this view's own visibility, shows its own panel and
 * hides the other three. Every setVisibility call is paired with VdsAgent.onSetViewVisibility
 * given the same view and value, so a new visibility change needs both calls.
 */
package com.veldanix.meten.ui.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.R;

public class MultiModeView extends FrameLayout {

    //  中间圈圈进度条
    private View layoutLoading;
    //  错误提示 layout
    private View layoutError;
    //  空内容提示 layout
    private View layoutEmpty;
    //  请登录 layout
    private View layoutLogin;
    //  progressbar 进度条
    private ProgressBar progressBar;
    //  错误提示消息
    private TextView tvErrorMsg;
    //  空内容提示消息
    private TextView tvEmptyMsg;
    //  登录按钮
    private View btnLogin;

    /**
     * Back button, kept GONE until setOnBackClickListener supplies a handler.
     */
    private TextView btnQuit;

    public static final int VIEW_STATE_UNKNOWN  = -1;
    public static final int VIEW_STATE_CONTENT  = 0;
    public static final int VIEW_STATE_ERROR    = 1;
    public static final int VIEW_STATE_EMPTY    = 2;
    public static final int VIEW_STATE_LOGIN    = 3;
    public static final int VIEW_STATE_LOADING  = 4;

    /**
     * Stays VIEW_STATE_UNKNOWN until the first show method runs, even though the loading panel is
     * already visible after init.
     */
    private int mState = VIEW_STATE_UNKNOWN;

    public int getState() {
        return mState;
    }

    public MultiModeView(Context context) {
        super(context);
        init(context);
    }

    public MultiModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A background from XML attributes is kept, and the default colour applies only when none
        // was set.
        if (this.getBackground() == null) {
            this.setBackgroundResource(R.color.background);
        }
        // As a clickable view covering the screen, it takes taps that would otherwise reach the
        // content beneath while a status panel is up.
        this.setClickable(true);
        // Passing true attaches the inflated panels directly to this view, so the findViewById
        // calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.layout_multimode, this, true);
        layoutLoading = this.findViewById(R.id.layout_loading);
        layoutError =  this.findViewById(R.id.layout_error);
        layoutEmpty =  this.findViewById(R.id.layout_empty);
        layoutLogin =  this.findViewById(R.id.layout_login);
        progressBar =  (ProgressBar) this.findViewById(R.id.progress);
        tvErrorMsg = (TextView) this.findViewById(R.id.tv_text_error);
        tvEmptyMsg = (TextView) this.findViewById(R.id.tv_empty);
        btnLogin   =  this.findViewById(R.id.btn_login);

        btnQuit = (TextView) this.findViewById(R.id.btn_quit);
        btnQuit.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(btnQuit, GONE);

        // Only the loading panel is left visible here, so a freshly built view starts out showing
        // the spinner. The empty panel is INVISIBLE rather than GONE, so it still takes up layout
        // space.
        layoutError.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutError, GONE);
        layoutEmpty.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(layoutEmpty, INVISIBLE);
        layoutLogin.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutLogin, GONE);
    }

    /**
     * Once shown, the back button stays visible through every later state change, because no show
     * method hides it.
     */
    public void setOnBackClickListener(OnClickListener onClickListener) {
        btnQuit.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(btnQuit, VISIBLE);
        btnQuit.setOnClickListener(onClickListener);
    }

    public void showContent() {
        mState = VIEW_STATE_CONTENT;
        // Hiding the whole view is what reveals the content. The panels are hidden too, so a later
        // show call starts with only its own panel visible.
        this.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        layoutLoading.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutLoading, GONE);
        layoutError.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutError, GONE);
        layoutEmpty.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutEmpty, GONE);
        layoutLogin.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutLogin, GONE);
    }

    public void showEmpty(String msg) {
        mState = VIEW_STATE_EMPTY;

        this.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        layoutEmpty.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(layoutEmpty, VISIBLE);
        layoutLoading.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutLoading, GONE);
        layoutError.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutError, GONE);
        layoutLogin.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutLogin, GONE);

        // The message is set after the panels switch, and it stays on the hidden TextView until
        // the next showEmpty replaces it.
        tvEmptyMsg.setText(msg);
    }


    /**
     * Unlike showEmpty and showErrorState, this leaves the error and empty message texts
     * unchanged.
     */
    public void showProgress() {
        mState = VIEW_STATE_LOADING;
        this.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        layoutLoading.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(layoutLoading, VISIBLE);
        layoutEmpty.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutEmpty, GONE);
        layoutError.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutError, GONE);
        layoutLogin.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutLogin, GONE);
    }

    public void showErrorState(String msg, OnClickListener onClickRetry) {
        mState = VIEW_STATE_ERROR;
        this.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        layoutError.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(layoutError, VISIBLE);
        // The listener goes on the whole error panel rather than a button, so a tap anywhere on it
        // triggers the retry.
        layoutError.setOnClickListener(onClickRetry);
        tvErrorMsg.setText(msg);

        layoutLoading.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutLoading, GONE);
        layoutEmpty.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutEmpty, GONE);
        layoutLogin.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutLogin, GONE);
    }

    public void showLoginState(OnClickListener onClick) {
        mState = VIEW_STATE_LOGIN;
        this.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        // The handler is attached before the panel is shown, so the login button responds as soon
        // as it appears.
        btnLogin.setOnClickListener(onClick);

        layoutLogin.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(layoutLogin, VISIBLE);

        layoutEmpty.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutEmpty, GONE);
        layoutLoading.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutLoading, GONE);
        layoutError.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutError, GONE);
    }
}
