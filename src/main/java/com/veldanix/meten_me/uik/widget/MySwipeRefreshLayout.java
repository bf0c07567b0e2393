/*
 * Decides for each gesture whether the refresh layout may intercept. A move that passes the touch
 * slop mostly sideways marks the gesture horizontal. From then until the next press the layout
 * declines to intercept, so the child keeps the drag; all other events get the normal refresh
 * handling.
 */
package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that lets horizontal drags (banners, horizontal lists) go to its children
 * instead of starting a refresh.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mHorizontalDrag;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                // Both conditions are needed. With a 16px slop, dx 20 and dy 5 counts as
                // horizontal, while dx 20 and dy 30 does not.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mStartY)) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
