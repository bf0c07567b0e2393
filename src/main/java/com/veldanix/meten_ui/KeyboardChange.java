/*
 * Detects the soft keyboard by watching global layouts of an activity's decor view. On each layout
 * it compares the visible frame height with the usable screen height, which is the real display
 * height minus the status bar. A gap larger than a fifth of that height is reported as shown and a
 * smaller one as hidden, and the listener is told only when the gap changes.
 */
package com.veldanix.meten_ui;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.veldanix.meten.util.system.DensityUtils;

public class KeyboardChange implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int BOUNDARY_SIZE;
    private View rootView;//activity的根视图
    private int mScreenHeight;//屏幕高度
    private int mTempValue;
    private OnKeyBoardChangeListener onKeyBoardChangeListener;

    public KeyboardChange(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        mScreenHeight = point.y - DensityUtils.getStatusHeight(activity);
        // Example: a real height of 2400 and a status bar of 80 give mScreenHeight 2320 and
        // BOUNDARY_SIZE 464.
        BOUNDARY_SIZE = (int) (mScreenHeight*0.2f);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //获取当前界面可视部分
        rootView.getWindowVisibleDisplayFrame(r);
        //获取可视区域的高度
        int screenHeight = r.height();
        //获取根布局的高度
        int heightDifference = rootView.getHeight();
        // While the root height is zero, nothing is reported.
        if (heightDifference == 0) return;
        //此处可限制系统提供的键盘添加出现的误报
        heightDifference = mScreenHeight - screenHeight;
        // mTempValue starts at 0, so a first layout with no gap stays silent, and repeated layouts
        // with the same gap are dropped.
        if (heightDifference == mTempValue) return;
        mTempValue = heightDifference;
        //高度不一致，则会弹出键盘，设置相应相应的监听告知外面
        //边距，一般大于0.2就是出现了软键盘
        if (Math.abs(mScreenHeight - screenHeight) > BOUNDARY_SIZE) {
            // The listener is called without a null check, so it must be set before the gap first
            // changes; value is the root height minus the visible height.
            onKeyBoardChangeListener.keyboardChange(true, rootView.getHeight() - screenHeight);
        } else {
            onKeyBoardChangeListener.keyboardChange(false, rootView.getHeight() - screenHeight);
        }
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener onKeyBoardChangeListener) {
        this.onKeyBoardChangeListener = onKeyBoardChangeListener;
    }

    public void release() {
        // removeOnGlobalLayoutListener exists from API 16, so below that the listener stays
        // registered.
        if (Build.VERSION.SDK_INT >= 16) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public interface OnKeyBoardChangeListener {
        void keyboardChange(boolean isShowing, int value);
    }
}
