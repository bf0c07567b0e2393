/*
 * Floating overlay for an ongoing call that shows a voice-level line and a hang-up button above
 * other apps, and can be dragged. The constructor builds the view and window parameters and wires
 * the drag, snap and click handling. show attaches the window once overlay permission is granted,
 * and hide removes it. onPause and onResume toggle isPause, which disables the hang-up button and
 * turns a tap on the window into a request to reopen the activity it was created with.
 */
package com.gensee.rtlib.onlinecourse.smallwindow;

import android.animation.ValueAnimator;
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
import android.view.WindowManager;
import android.widget.Toast;

import com.gensee.rtlib.onlinecourse.SmallWindowUtils;
import com.gensee.rtlib.onlinecourse.widget.VoiceLineView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_onlinecourse.R;

public class HangupWindow {
    /**
     * True only while the view is attached to the window manager; updateViewLayout and hide check
     * it so they never touch a detached view.
     */
    private boolean isShow = false;
    private boolean isPause = false;
    private WindowManager mWindowManager;
    private View mView;
    private WindowManager.LayoutParams mLayoutParams;
    private VoiceLineView voiceLineView;


    public HangupWindow(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = LayoutInflater.from(context).inflate(R.layout.piece_hangup, null);
        voiceLineView = mView.findViewById(R.id.voice_line);
        btnHangup = mView.findViewById(R.id.btn_hangup);
        mLayoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable and not touch modal, so key input and touches outside the window still
        // reach whatever lies beneath.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Fixed height of 128 pixels; the width follows the content.
        mLayoutParams.height = 128;
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getSize(point);
        mLayoutParams.x = point.x - mView.getMeasuredWidth() - DensityUtils.dip2px(context, 13);
        // Starts near the right edge, 13 dp in from it, and 80 dp below the top.
        mLayoutParams.y = DensityUtils.dip2px(context, 80);
        // Drag the window; on release it snaps to the nearer screen edge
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
                        // Offset of the finger inside the view; MOVE subtracts it from the raw
                        // screen position so the window keeps the same spot under the finger.
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        startTime = System.currentTimeMillis();
                        isMove = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A press longer than the tap timeout counts as a drag, and returning true
                        // then consumes the release so no click fires. A short press returns false
                        // and lets the view's own handling deliver the click.
                        isMove = System.currentTimeMillis() - startTime > ViewConfiguration.getTapTimeout();

                        // Snaps to the side the window's center is on, using the screen size read
                        // in the constructor; e.g. screen 1080 wide, view 200 wide at x 300: the
                        // center 400 is under 540, so it goes to x 0.
                        if (mLayoutParams.x + mView.getMeasuredWidth() / 2 < point.x / 2) {
                            finalMoveX = 0;
                        } else {
                            finalMoveX = point.x - mView.getMeasuredWidth();
                        }

                        // A tap while paused skips the snap so the click can reopen the activity.
                        if (isPause && !isMove) {
                            return isMove;
                        }
                        ValueAnimator animator = ValueAnimator.ofInt(mLayoutParams.x, finalMoveX)
                                .setDuration(Math.abs(mLayoutParams.x - finalMoveX));
                        animator.addUpdateListener(animation -> {
                            mLayoutParams.x = (int) animation.getAnimatedValue();
                            updateViewLayout();
                        });
                        animator.start();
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
                // Starts the creating context's own class again, bringing the user back to that
                // screen.
                intent.setClass(context, context.getClass());
                context.startActivity(intent);
            }
        });
    }

    private View btnHangup;

    public void onResume() {
        isPause = false;
        btnHangup.setClickable(true);
    }

    public void onPause() {
        isPause = true;
        btnHangup.setClickable(false);
    }

    public void setHangupListener(View.OnClickListener onClickListener) {
        btnHangup.setOnClickListener(onClickListener);
    }

    private void updateViewLayout() {
        if (isShow) {
            mWindowManager.updateViewLayout(mView, mLayoutParams);
        }
    }

    public void show() {
        // Without overlay permission only a toast is shown and no window is added.
        if (!SmallWindowUtils.checkDrawOverlayPermission(mView.getContext())) {
            Toast toast = Toast.makeText(mView.getContext(), "没有开启悬浮框的权限", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (isShow) {
            return;
        }
        isShow = true;
        // Only after this call does isShow let updateViewLayout push drag positions to the window
        // manager.
        mWindowManager.addView(mView, mLayoutParams);
        voiceLineView.start();
    }

    public void hide() {
        if (isShow) {
            isShow = false;
            mWindowManager.removeView(mView);
        }
    }
}
