/*
 * Click listener that passes each click to VdsAgent.onClick, then forwards it to onNoDoubleClick
 * unless the same view was already forwarded less than a second ago.
 */
package com.veldanix.meten.util.nodoubleclick;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Des : 防点击中断处理
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final int SPACE_TIME = 1000;
    private long mLastClickTime;
    private int mLastClickViewId;

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        long currentTime = System.currentTimeMillis();
        // Same view: forward only once 1000 ms have passed since the last forwarded click, e.g.
        // clicks at 0, 600 and 1200 ms forward the first and third.
        if (viewId == mLastClickViewId) {
            if ((currentTime - mLastClickTime) >= SPACE_TIME) {
                mLastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        } else {
            // A different view always passes and restarts the timer for that view.
            mLastClickTime = currentTime;
            mLastClickViewId = viewId;
            onNoDoubleClick(v);
        }
    }
    /**
     * 无双击监听回调
     *
     * @param v
     */
    public abstract void onNoDoubleClick(View v);
}
