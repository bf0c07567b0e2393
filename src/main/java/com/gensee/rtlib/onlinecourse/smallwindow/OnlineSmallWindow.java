/*
 * Floating, draggable picture-in-picture window that holds either a video view or a GSDocViewGx
 * document view in its content area. Each show overload records its view and whether it is the
 * document, so the no-argument show can bring back the same content; hide detaches the content and
 * the window. An OnSmallWindowListener, when set, hears every show and hide and is asked to swap
 * content when the exchange icon is tapped. onPause and onResume toggle isPause, which turns a tap
 * into a request to reopen the creating activity.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.gensee.rtlib.onlinecourse.SmallWindowUtils;
import com.gensee.view.GSDocViewGx;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_onlinecourse.R;

public class OnlineSmallWindow {
    private boolean isShow = false;
    /**
     * Tells which of the two views the window last held; set by the show overloads and passed to
     * the listener on exchange.
     */
    private boolean isDoc = false;
    private boolean isPause = false;
    private WindowManager mWindowManager;
    private View view;
    private View gsVideoView;
    private GSDocViewGx gsDocViewGx;
    private ImageView ivSmallExChange;
    private ViewGroup smallWindowContent;
    private WindowManager.LayoutParams mLayoutParams;

    public OnlineSmallWindow(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(context).inflate(R.layout.window_recording, null);
        smallWindowContent = view.findViewById(R.id.layout_small_content);
        ivSmallExChange = view.findViewById(R.id.iv_window_exchange);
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
        mLayoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.online_small_window_width);
        mLayoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.online_small_window_height);
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getSize(point);
        // Landscape: vertically centered against the right edge; e.g. 1920 x 1080 with a 400 x 225
        // window gives x 1520 and y (1080 - 225) / 2 = 427.
        if (point.x > point.y) {
            mLayoutParams.y = (point.y - mLayoutParams.height) / 2;
            mLayoutParams.x = point.x - mLayoutParams.width;
        } else {
            // In portrait the shorter side, point.x, feeds y and the longer side, point.y, feeds
            // x, giving the spot the landscape formula would give.
            mLayoutParams.y = (point.x - mLayoutParams.height) / 2;
            mLayoutParams.x = point.y - mLayoutParams.width;
        }
        ivSmallExChange.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mListener != null) {
                // Empties the content first so the held view is free to be placed elsewhere when
                // the listener swaps.
                smallWindowContent.removeAllViews();
                mListener.exchange(isDoc);
            }
        });
        // Drag the window; on release it snaps to the nearer screen edge
        view.setOnTouchListener(new View.OnTouchListener() {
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
                        // keeps its place under the finger.
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        startTime = System.currentTimeMillis();
                        isMove = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A press longer than the tap timeout consumes the release so no click
                        // fires; a short one returns false and lets the click through.
                        isMove = System.currentTimeMillis() - startTime > ViewConfiguration.getTapTimeout();

                        // The screen width is read at release time, so the snap follows the
                        // current orientation: x 0 when the center is left of the middle,
                        // otherwise flush with the right edge.
                        if (mLayoutParams.x + view.getMeasuredWidth() / 2 < mWindowManager.getDefaultDisplay().getWidth() / 2) {
                            finalMoveX = 0;
                        } else {
                            finalMoveX = mWindowManager.getDefaultDisplay().getWidth() - view.getMeasuredWidth();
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
        view.setOnClickListener(v -> {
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
    }

    public void onPause() {
        isPause = true;
    }

    private void updateViewLayout() {
        // Moves made before the window is shown stay in mLayoutParams and take effect when it is
        // added.
        if (isShow) {
            mWindowManager.updateViewLayout(view, mLayoutParams);
        }
    }

    /**
     * exchange receives isDoc so the receiver knows which view the window gave back; show reports
     * whether the window is now visible.
     */
    public interface OnSmallWindowListener {
        void exchange(boolean isDoc);
        void show(boolean show);
    }

    private OnSmallWindowListener mListener;

    public void setOnExchangeListener(OnSmallWindowListener mListener) {
        this.mListener = mListener;
    }

    public void show(View gsVideoView) {
        // The view and isDoc are recorded before the null and permission checks, so a later show()
        // retries with the same content.
        isDoc = false;
        this.gsVideoView = gsVideoView;
        if (gsVideoView == null) {
            return;
        }
        if (!SmallWindowUtils.checkDrawOverlayPermission(view.getContext())) {
            Toast toast = Toast.makeText(view.getContext(), "没有开启悬浮框的权限", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Only a view without a parent is taken, and any earlier content is removed first.
        if (gsVideoView.getParent() == null) {
            smallWindowContent.removeAllViews();
            smallWindowContent.addView(gsVideoView);
        }
        // The window is attached only the first time; later calls just swap content and notify the
        // listener.
        if (!isShow) {
            mWindowManager.addView(view, mLayoutParams);
        }
        isShow = true;
        if (mListener != null) {
            mListener.show(true);
        }
    }

    public void show(GSDocViewGx gsDocViewGx) {
        isDoc = true;
        this.gsDocViewGx = gsDocViewGx;
        if (gsDocViewGx == null) {
            return;
        }
        if (!SmallWindowUtils.checkDrawOverlayPermission(view.getContext())) {
            Toast toast = Toast.makeText(view.getContext(), "没有开启悬浮框的权限", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (gsDocViewGx.getParent() == null) {
            // Added only when it has no parent; existing content is left in place.
            smallWindowContent.addView(gsDocViewGx);
        }
        if (!isShow) {
            mWindowManager.addView(view, mLayoutParams);
        }
        isShow = true;
        if (mListener != null) {
            mListener.show(true);
        }

    }

    public void show() {
        // Replays the last show overload; does nothing if that call got null.
        if (isDoc) {
            if (gsDocViewGx != null) {
                show(gsDocViewGx);
            }
        } else {
            if (gsVideoView != null) {
                show(gsVideoView);
            }
        }
    }

    public void hide() {
        if (isShow) {
            smallWindowContent.removeAllViews();
            mWindowManager.removeView(view);
            isShow = false;
            if (mListener != null) {
                mListener.show(false);
            }
        }
        // Clears the content even when the window wasn't showing, so a view placed there is
        // released.
        if (smallWindowContent.getChildCount() > 0) {
            smallWindowContent.removeAllViews();
        }
    }
}
