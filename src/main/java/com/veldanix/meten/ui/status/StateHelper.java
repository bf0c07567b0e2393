/*
 * Drives a MultiStateView among content, loading, empty, error and not-logged-in screens, and
 * remembers the current state together with its message and click listener. The four abstract
 * getters supply the layout ids that setMultiStateView registers. Every show method dereferences
 * multiStateView, so a view must be attached first. Each show method records what it displayed, so
 * attaching a new view later replays the last state. The not-logged-in screen has no slot of its
 * own and temporarily replaces the layout in the error slot.
 */
package com.veldanix.meten.ui.status;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.R;

/**
 * 状态信息助手。
 * 控制内容区/加载中/页面错误/未登录等内容。
 * 占位信息（Placeholder）可以通过 {@link #getEmptyRes()}、{@link #getErrorRes()}、{@link #getNotLoginRes()} 设置
 */
public abstract class StateHelper {
    /**
     * State codes passed to MultiStateView; VIEW_STATE_LOGIN is only ever stored in state, while
     * the view is switched to VIEW_STATE_ERROR for it.
     */
    public static final int VIEW_STATE_UNKNOWN = -1;
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;
    public static final int VIEW_STATE_LOGIN = 4;

    protected MultiStateView multiStateView;
    /**
     * Stays VIEW_STATE_UNKNOWN until a show method runs; setMultiStateView then falls to its
     * default branch and shows the loading view.
     */
    private int state = VIEW_STATE_UNKNOWN;
    /**
     * -1 means no override, so setMultiStateView uses getLoadingRes() instead.
     */
    private int loadingResId = -1;

    private View.OnClickListener errorListener;
    private String errorMsg;
    private View.OnClickListener loginListener;
    private View.OnClickListener refreshListener;
    private String emptyMsg;
    /**
     * Both views are looked up from the empty layout in setMultiStateView, so showEmpty needs a
     * view to have been attached first.
     */
    TextView emptyTv;
    private TextView btnRefresh;


    /**
     * Each getter returns a layout resource id for one state slot; getErrorRes and getNotLoginRes
     * take turns filling the same error slot.
     */
    protected abstract int getLoadingRes();

    protected abstract int getEmptyRes();

    protected abstract int getErrorRes();

    /**
     * 未登录。
     */
    protected abstract int getNotLoginRes();


    /**
     * Leaves multiStateView null; setMultiStateView must be called before any show method.
     */
    public StateHelper() {
    }

    public StateHelper(MultiStateView multiStateView) {
        setMultiStateView(multiStateView);
    }

    public void setMultiStateView(MultiStateView multiStateView) {
        this.multiStateView=multiStateView;
        // Only applies the default background color when the caller has not set a background of
        // its own.
        if (multiStateView.getBackground() == null){
            //如果没有设置背景颜色
            multiStateView.setBackgroundResource(R.color.background);
        }
        //设置状态,空状态，错误状态 等自定义视图
        multiStateView.setViewForState(loadingResId == -1 ? getLoadingRes() : loadingResId, VIEW_STATE_LOADING);
        multiStateView.setViewForState(getErrorRes(), VIEW_STATE_ERROR);
        multiStateView.setViewForState(getEmptyRes(), VIEW_STATE_EMPTY);

        //取得空状态视图中的控件，再恢复之前的状态
        emptyTv= (TextView) multiStateView.getView(VIEW_STATE_EMPTY).findViewById(R.id.tv_empty);
        btnRefresh= (TextView) multiStateView.getView(VIEW_STATE_EMPTY).findViewById(R.id.btn_refresh);
        // Replays the saved state onto the newly attached view. For example, after showEmpty("x",
        // l), attaching a new view shows the empty layout with "x" and a visible refresh button
        // bound to l.
        switch (state) {
            case VIEW_STATE_LOADING:
                showProgress();
                break;
            case VIEW_STATE_CONTENT:
                showContent();
                break;
            case VIEW_STATE_EMPTY:
                showEmpty(emptyMsg,refreshListener);
                break;
            case VIEW_STATE_ERROR:
                showErrorState(errorMsg, errorListener);
                break;
            case VIEW_STATE_LOGIN:
                showLoginState(loginListener);
                break;
            default:
                showProgress();
                break;
        }
    }



    /**
     * Stored so that a later setMultiStateView uses this layout; if a view is already attached,
     * the loading slot is re-registered at once.
     */
    public void setLoadingLayoutResId(int loadingLayoutResId) {
        this.loadingResId = loadingLayoutResId;
        if (multiStateView != null) {
            multiStateView.setViewForState(loadingLayoutResId, VIEW_STATE_LOADING);
        }
    }

    /**
     * Returns VIEW_STATE_LOGIN after showLoginState, even though the view itself is showing its
     * error slot.
     */
    public int getSate() {
        return state;
    }

    /**
     * 显示具体内容
     */
    public void showContent() {
        state = VIEW_STATE_CONTENT;
        multiStateView.setViewState(VIEW_STATE_CONTENT);
    }


    /**
     * Passing a null listener hides the refresh button.
     */
    public void showEmpty(String message) {
        showEmpty(message,null);
    }

    public void showEmpty(String message,View.OnClickListener listener) {
        //保存到成员变量，再次赋值
        refreshListener=listener;
        if(listener!=null){
            btnRefresh.setVisibility(View.VISIBLE);
            // Each visibility change of the refresh button is also reported to VdsAgent with the
            // same value.
            VdsAgent.onSetViewVisibility((View) btnRefresh, View.VISIBLE);
            btnRefresh.setOnClickListener(listener);
        }else {
            btnRefresh.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) btnRefresh, View.GONE);
        }

        // The message is kept so that a replay in setMultiStateView shows the same text.
        emptyMsg=message;
        state = VIEW_STATE_EMPTY;
        multiStateView.setViewState(VIEW_STATE_EMPTY);
        emptyTv.setText(emptyMsg);

    }

    /**
     * 显示进度
     */
    public void showProgress() {
        state = VIEW_STATE_LOADING;
        multiStateView.setViewState(VIEW_STATE_LOADING);
    }

    /**
     * The text is set only if the loading layout contains R.id.tv_progress. The message is not
     * saved, so a replay shows plain progress.
     */
    public void showProgress(String message) {
        state = VIEW_STATE_LOADING;
        multiStateView.setViewState(VIEW_STATE_LOADING);
        TextView progressMessage = (TextView) multiStateView.getView(VIEW_STATE_LOADING).findViewById(R.id.tv_progress);
        if (progressMessage != null) {
            progressMessage.setText(message);
        }
    }

    public void showErrorState(String errorMessage, View.OnClickListener onClick) {
        errorListener=onClick;
        state = VIEW_STATE_ERROR;
        errorMsg=errorMessage;
        // Re-registers the error layout because showLoginState may have put the not-login layout
        // into this slot; without this, the lookups below would search the wrong layout.
        multiStateView.setViewForState(getErrorRes(), VIEW_STATE_ERROR);
        multiStateView.setViewState(VIEW_STATE_ERROR);
        View view = multiStateView.getView(VIEW_STATE_ERROR);
        view.findViewById(R.id.btn_error_retry).setOnClickListener(errorListener);
        TextView tv = (TextView) view.findViewById(R.id.tv_text_error);
        tv.setText(errorMessage);
    }


    public void showLoginState(View.OnClickListener onClick) {
        loginListener=onClick;

        state = VIEW_STATE_LOGIN;
        //未登录视图复用错误状态的位置
        multiStateView.setViewForState(getNotLoginRes(), VIEW_STATE_ERROR);
        multiStateView.setViewState(VIEW_STATE_ERROR);
        // The not-login layout must contain R.id.btn_login, or findViewById returns null here.
        multiStateView.getView(VIEW_STATE_ERROR).findViewById(R.id.btn_login).setOnClickListener(loginListener);
    }

}
