/*
 * Floating, draggable overlay that shows the local camera view from the LiveServer singleton while
 * the user is on the asker seat. show checks overlay permission, moves the local video view into
 * the window's content area and attaches the window; hide reverses both, so the video view is free
 * for another parent. The hang-up button and a missing permission both call refuseAsker on
 * LiveServer, giving the seat up. onPause and onResume toggle isPause, which disables the hang-up
 * button and lets a tap reopen the creating activity.
 */
package com.gensee.rtlib.onlinecourse.smallwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.gensee.rtlib.model.live.LiveServer;
import com.gensee.rtlib.onlinecourse.SmallWindowUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_onlinecourse.R;

public class OnAskWindow {
    private boolean isShow = false;
    private boolean isPause = false;
    private WindowManager mWindowManager;
    private View mView;
    private View btnHangup;
    private ViewGroup mLayoutContent;
    private WindowManager.LayoutParams mLayoutParams;

    public OnAskWindow(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = LayoutInflater.from(context).inflate(R.layout.window_asker, null);
        btnHangup = mView.findViewById(R.id.btn_hangup);
        mLayoutContent = mView.findViewById(R.id.layout_content);
        btnHangup.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Gives up the asker seat before the window is removed.
            LiveServer.getInstance().refuseAsker();
            hide();
        });

        mLayoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getSize(point);
        // 16:9 window, three fifths of the screen width, centered
        int dWidth = point.x / 5 * 3;
        int dHeight = dWidth / 16 * 9;
        mLayoutParams.width = dWidth;
        mLayoutParams.height = dHeight;
        mLayoutParams.x = (point.x - dWidth) / 2;
        mLayoutParams.y = (point.y - dHeight) / 2;
        mView.setOnTouchListener(new View.OnTouchListener() {
            int startX;
            int startY;
            long startTime;
            boolean isMove;
            int finalMoveX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Offset of the finger inside the view, subtracted on MOVE so the window
                        // stays put under the finger.
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        startTime = System.currentTimeMillis();
                        isMove = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // There is no edge snap here; a press longer than the tap timeout consumes
                        // the release so no click fires.
                        isMove = System.currentTimeMillis() - startTime > ViewConfiguration.getTapTimeout();
                        return isMove;
                    case MotionEvent.ACTION_MOVE:
                        mLayoutParams.x = (int) (event.getRawX() - startX);
                        mLayoutParams.y = (int) (event.getRawY() - startY);
                        updateViewLayout();
                        return true;
                }
                return false;
            }
        });

        mView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (isPause) {
                Intent intent = new Intent();
                intent.setClass(context, context.getClass());
                context.startActivity(intent);
            }
        });
    }

    public void onResume() {
        isPause = false;
        btnHangup.setClickable(true);
    }

    public void onPause() {
        isPause = true;
        btnHangup.setClickable(false);
    }

    private void updateViewLayout() {
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    public void show() {
        if (!SmallWindowUtils.checkDrawOverlayPermission(mView.getContext())) {
            // The window can't appear without the permission, so the seat request is refused right
            // away and the user is told by toast.
            LiveServer.getInstance().refuseAsker();
            Toast toast = Toast.makeText(mView.getContext(), "没有开启悬浮框的权限,已经拒绝上提问席的要求", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (isShow) {
            return;
        }
        isShow = true;
        // The local video view can have only one parent, so it is added only when it is free.
        if (LiveServer.getInstance().getGsLocalVideoView().getParent() == null) {
            mLayoutContent.addView(LiveServer.getInstance().getGsLocalVideoView());
        }
        mWindowManager.addView(mView, mLayoutParams);
    }

    public void hide() {
        if (isShow) {
            isShow = false;
            // Detaches the local video view before removing the window, so it can be placed
            // elsewhere.
            mLayoutContent.removeAllViews();
            mWindowManager.removeView(mView);
        }
    }
}
