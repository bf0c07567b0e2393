/*
 * Owns an overlay container and one content view. The constructor adds the content, dims the
 * container and hides it; show makes it visible and slides the content down, and hide or
 * hideImmediately remove it again. mShowing keeps repeated show or hide calls from replaying
 * animations or notifying twice.
 */
package com.veldanix.meten_me.uik.widget.dialog.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Drop-down panel shown inside a container laid over the screen: the content slides down from the
 * top over a dimmed background, and a tap on the background closes it. The hide listener is told
 * each time an open panel closes.
 */
public abstract class Panel {
    private static final long DURATION = 200;
    private final Context mContext;
    private final ViewGroup mParent;
    private final View mContent;
    private boolean mShowing;
    private OnPanelHideListener mHideListener;

    public Panel(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
        // getView and onViewCreate run inside this constructor, before any subclass constructor
        // body, so they cannot use fields a subclass assigns there.
        mContent = getView();
        // A clickable content view takes its own taps, so only taps on the dimmed container reach
        // the click handler that hides the panel.
        mContent.setClickable(true);
        onViewCreate(mContent);
        parent.addView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.setBackgroundColor(0x80000000);
        parent.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            hide();
        });
        setParentVisibility(View.GONE);
    }

    protected abstract View getView();

    protected void onViewCreate(View layout) {
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnPanelHideListener(OnPanelHideListener listener) {
        mHideListener = listener;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        setParentVisibility(View.VISIBLE);
        // Posted so the content has been laid out first. Before that its height would be 0, and
        // the slide would start from no offset.
        mContent.post(() -> {
            mContent.setTranslationY(-mContent.getHeight());
            mContent.animate().translationY(0).setDuration(DURATION).start();
        });
    }

    public void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mContent.animate().translationY(-mContent.getHeight()).setDuration(DURATION)
                .withEndAction(() -> setParentVisibility(View.GONE)).start();
        // Listeners hear of the hide at once, while the slide-up animation is still running.
        notifyHide();
    }

    public void hideImmediately() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mContent.animate().cancel();
        setParentVisibility(View.GONE);
        notifyHide();
    }

    private void notifyHide() {
        if (mHideListener != null) {
            mHideListener.onHide(this);
        }
    }

    private void setParentVisibility(int visibility) {
        mParent.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mParent, visibility);
    }

    public interface OnPanelHideListener {
        void onHide(Panel panel);
    }
}
