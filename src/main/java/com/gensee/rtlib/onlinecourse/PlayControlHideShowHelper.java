/*
 * Shows a set of playback control views and hides them again after ten seconds without
 * interaction. Taps on the root view, or single clicks on the document view, toggle the controls.
 * The isFinish flag gates every public action: being() starts the helper and finish() stops it.
 * The order of use is being(), then any number of pause()/resume() pairs, then finish(). A
 * main-looper Handler posts one delayed message that does the hiding, and countDownHide() restarts
 * its timer.
 */
package com.gensee.rtlib.onlinecourse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.gensee.doc.OnDocViewEventListener;
import com.gensee.pdu.IGSDocView;
import com.gensee.view.GSDocViewGx;

public class PlayControlHideShowHelper {
    /**
     * Starts true, so hide, show, pause and resume do nothing until being() runs, and nothing
     * again after finish().
     */
    private boolean isFinish = true;

    /**
     * Delay in milliseconds: 10 * 1000 = 10000, which is ten seconds after the last show or start.
     */
    public static final int CONTROL_TIME = 10 * 1000;
    public static final int MSG_WHAT = 0X01;
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread, where changing view
     * visibility is allowed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT) {
                // Skips hiding if the helper stopped after the message was queued.
                if (isFinish) {
                    return;
                }
                if (mControlView != null) {
                    // INVISIBLE keeps the view's layout space, so surrounding views do not shift
                    // when the controls disappear.
                    mControlView.setVisibility(View.INVISIBLE);
                }
                if (mToolbarView != null){
                    mToolbarView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    public PlayControlHideShowHelper(View rootView) {
        this.rootView = rootView;
    }

    private View rootView;
    private View mControlView;
    private View mToolbarView;

    /**
     * Installs a click listener on the document view that toggles the controls the same way a
     * root-view tap does, and returns false for every event.
     */
    public void setGsDocView(GSDocViewGx gsDocViewGx) {
        gsDocViewGx.setOnDocViewClickedListener(new OnDocViewEventListener() {
            @Override
            public boolean onSingleClicked(IGSDocView iGSDocView) {
                // The control view's visibility decides the toggle; the toolbar's is consulted
                // only when no control view was set.
                boolean visible = mControlView == null ? mToolbarView.getVisibility() == View.VISIBLE : mControlView.getVisibility() == View.VISIBLE;
                if (visible) {
                    hide();
                } else {
                    show();
                }
                return false;
            }

            @Override
            public boolean onDoubleClicked(IGSDocView iGSDocView) {
                return false;
            }

            @Override
            public boolean onEndHDirection(IGSDocView iGSDocView, int i, int i1) {
                return false;
            }
        });
    }

    /**
     * Cancels the pending hide, detaches the root tap listener and leaves both views showing until
     * resume() re-arms them.
     */
    public void pause() {
        if (isFinish) {
            return;
        }
        mHandler.removeMessages(MSG_WHAT);
        rootView.setOnClickListener(null);
        if (mToolbarView != null){
            mToolbarView.setVisibility(View.VISIBLE);
        }
        if (mControlView != null){
            mControlView.setVisibility(View.VISIBLE);
        }
    }

    public void resume() {
        if (isFinish) {
            return;
        }
        rootView.setOnClickListener(mRootViewClickListener);
        countDownHide();
    }

    /**
     * Starts auto-hiding: attaches the tap listener and schedules the first hide ten seconds out.
     */
    public void being() {
        rootView.setOnClickListener(mRootViewClickListener);
        countDownHide();
        // Only from here on do hide, show, pause and resume take effect.
        isFinish = false;
    }

    /**
     * Unlike pause(), this runs even when already finished, and it leaves both views visible with
     * no hide pending.
     */
    public void finish() {
        mHandler.removeMessages(MSG_WHAT);
        rootView.setOnClickListener(null);
        if (mToolbarView != null){
            mToolbarView.setVisibility(View.VISIBLE);
        }
        if (mControlView != null){
            mControlView.setVisibility(View.VISIBLE);
        }
        isFinish = true;
    }

    private void countDownHide() {
        // Clearing first makes each call restart the full window instead of stacking messages; for
        // example, show at 0 s and again at 8 s hides at 18 s.
        mHandler.removeMessages(MSG_WHAT);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT, CONTROL_TIME);
    }

    /**
     * Root-view tap toggle, attached by being()/resume() and removed by pause()/finish().
     */
    private View.OnClickListener mRootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean visible = mControlView == null ? mToolbarView.getVisibility() == View.VISIBLE : mControlView.getVisibility() == View.VISIBLE;
            if (visible) {
                hide();
            } else { show();
            }
        }
    };

    /**
     * Either view may stay unset; every method null-checks each view separately.
     */
    public void setControlViews(View controlView){
        mControlView = controlView;
    }

    public void setToolbarView(View toolbarView){
        mToolbarView = toolbarView;
    }

    public void hide() {
        if (isFinish) {
            return;
        }
        if (mControlView != null) {
            mControlView.setVisibility(View.INVISIBLE);
        }
        if (mToolbarView != null){
            mToolbarView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * bringToFront draws the controls above their siblings, and the countdown restarts so they
     * hide ten seconds after this call.
     */
    public void show() {
        if (isFinish) {
            return;
        }
        if (mControlView != null) {
            mControlView.setVisibility(View.VISIBLE);
            mControlView.bringToFront();
        }
        if (mToolbarView != null){
            mToolbarView.setVisibility(View.VISIBLE);
            mToolbarView.bringToFront();
        }
        countDownHide();
    }
}
