/*
 * Shows a centred modal that reports this month's punch-card day count and offers share and close
 * buttons. showDialog stores the count, creates and shows an AlertDialog, then sizes the window
 * and inflates the layout, which builds its label from the stored count. Either button dismisses
 * the dialog, and only share opens the share preview activity and logs an event. dismiss and
 * isShowing tolerate being called before any dialog exists.
 */
package com.veldanix.meten_me.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.p.punch.PunchCardSharePreviewActivity;
import com.veldanix.supplier.umeng.UmentEventManager;

public class PunchCardDialog implements View.OnClickListener {

    private String mPunchCardDays;
    private AlertDialog mDIALOG;

    public PunchCardDialog() {
    }

    /**
     * The count is stored even when the activity is null; in that case nothing is created and
     * mDIALOG keeps its previous value.
     */
    public void showDialog(Activity mActivity, String punchCardDays) {
        mPunchCardDays = punchCardDays;
        if (mActivity == null)
            return;

        mDIALOG = new AlertDialog.Builder(mActivity).create();
        // The window is styled and given content only after show(), because the AlertDialog
        // installs its own layout when first shown and would replace anything set earlier.
        mDIALOG.show();
        VdsAgent.showDialog((Dialog) mDIALOG);
        mDIALOG.setCanceledOnTouchOutside(false);
        Window window = mDIALOG.getWindow();
        if (window == null)
            return;
        initWindow(mActivity, mDIALOG, window);
        initContent(window);
    }

    private void initWindow(Activity mActivity, AlertDialog mDIALOG, Window window) {
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(0x0000));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        double rate = 0.8;
        // Width is 80% of the display width, e.g. a 1080-pixel screen gives (int)(1080 * 0.8) =
        // 864 pixels.
        layoutParams.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * rate);
        // Assigning flags replaces every existing window flag with just the dim flag, whose
        // strength dimAmount then sets.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;  //设置窗口背景淡入淡出的程度
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void initContent(Window window) {
        window.setContentView(R.layout.dialog_punch_card);
        TextView tvDays = window.findViewById(R.id.punch_card_tv_days);
        // A null count prints as the text "null" through string concatenation.
        tvDays.setText("本月已打卡：" + mPunchCardDays + "天");
        window.findViewById(R.id.punch_card_bt_share).setOnClickListener(this);
        window.findViewById(R.id.punch_card_iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Any other clicked view, such as close, falls through to dismiss only.
        if (view.getId() == R.id.punch_card_bt_share) {
            UsualTools.jumpActivity(mDIALOG.getContext(), PunchCardSharePreviewActivity.class);
            UmentEventManager.addEvent(mDIALOG.getContext(), "111002");
        }
        dismiss();
    }

    public void dismiss() {
        if (mDIALOG != null) {
            mDIALOG.dismiss();
        }
    }

    public boolean isShowing(){
        if (mDIALOG != null){
            return mDIALOG.isShowing();
        }
        return false;
    }
}
