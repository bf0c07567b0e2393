/*
 * Offers three playback speeds in a popup placed above an anchor view, keeping the current choice
 * disabled. A click stores the index in mPickerP, refreshes the enabled states through updateUI()
 * and reports the matching PlaySpeed with the view's label to the listener given to the latest
 * show(). hide() drops that listener. reset() returns the selection to normal speed without any
 * callback.
 */
package com.gensee.rtlib.onlinecourse.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gensee.media.PlaySpeed;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_onlinecourse.R;

public class SpeedPopWindow {
    private PopupWindow mPopupWindow;
    private View mLayout;

    private TextView tvX1, tvX2, tvX3;


    /**
     * Index of the picked entry: 0 for SPEED_200, 1 for SPEED_150, 2 for SPEED_NORMAL. It starts
     * at 2, so the normal-speed entry begins disabled.
     */
    private int mPickerP = 2;

    public SpeedPopWindow(Context context) {
        mLayout = LayoutInflater.from(context).inflate(R.layout.pop_speed_picker, null);
        // Measured with unspecified specs so that show() can read the measured width and height
        // for placement before the popup has ever been laid out.
        mLayout.measure(0, 0);
        tvX1 = mLayout.findViewById(R.id.tv_1x);
        tvX2 = mLayout.findViewById(R.id.tv_2x);
        tvX3 = mLayout.findViewById(R.id.tv_3x);

        // None of the three click handlers dismisses the popup; they only update the selection and
        // notify.
        tvX1.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mPickerP = 0;
            updateUI();
            if (mPickListener != null) {
                mPickListener.pick(PlaySpeed.SPEED_200, tvX1.getText().toString());
            }
        });
        tvX2.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mPickerP = 1;
            updateUI();
            if (mPickListener != null) {
                mPickListener.pick(PlaySpeed.SPEED_150, tvX2.getText().toString());
            }
        });
        tvX3.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mPickerP = 2;
            updateUI();
            if (mPickListener != null) {
                mPickListener.pick(PlaySpeed.SPEED_NORMAL, tvX3.getText().toString());
            }
        });

        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setContentView(mLayout);
        updateUI();
    }

    public PopupWindow getPopupWindow(){
        return mPopupWindow;
    }

    /**
     * Disables exactly the entry matching mPickerP and enables the other two; a value outside 0..2
     * leaves all states unchanged.
     */
    private void updateUI() {
        switch (mPickerP) {
            case 0:
                tvX1.setEnabled(false);
                tvX2.setEnabled(true);
                tvX3.setEnabled(true);
                break;
            case 1:
                tvX1.setEnabled(true);
                tvX2.setEnabled(false);
                tvX3.setEnabled(true);
                break;
            case 2:
                tvX1.setEnabled(true);
                tvX2.setEnabled(true);
                tvX3.setEnabled(false);
                break;

        }
    }

    /**
     * Marks index 2 (SPEED_NORMAL) as picked and closes the popup. No pick callback is fired.
     */
    public void reset() {
        mPickerP = 2;
        updateUI();
        hide();
    }

    public interface OnSpeedPickListener {
        void pick(PlaySpeed speed, String text);
    }

    private OnSpeedPickListener mPickListener;

    /**
     * The listener is replaced even when the popup is already showing; in that case the method
     * returns early without repositioning.
     */
    public void show(View view, OnSpeedPickListener listener) {
        mPickListener = listener;
        if (mPopupWindow.isShowing()) {
            return;
        }
        int[] positions = new int[2];
        view.getLocationOnScreen(positions);
        // centered horizontally above the anchor view
        int x = positions[0] + view.getMeasuredWidth() / 2 - mLayout.getMeasuredWidth() / 2;
        // y puts the popup's bottom at the anchor's top, then moves it down 8dp. For example, an
        // anchor at (100, 1000) that is 200px wide, with a popup 160x300px and 8dp = 24px, gives x
        // = 100 + 100 - 80 = 120 and y = 1000 - 300 + 24 = 724.
        int y = positions[1] - mLayout.getMeasuredHeight() + DensityUtils.dip2px(view.getContext(), 8);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        VdsAgent.showAtLocation(mPopupWindow, view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Dismisses only if the popup is showing, and clears the listener in either case.
     */
    public void hide() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPickListener = null;
    }


}
