/*
 * Shows a full-width bottom sheet with two share targets and a cancel button, forwarding the
 * chosen target to the IShareListener given through setShareListener. showDialog replaces an
 * activity that fails Utils.isValid with App.getCurrentActivity, creates and shows an AlertDialog,
 * then inflates the layout and applies bottom gravity, full width and dimming. Every click
 * dismisses and clears the dialog, so each showing needs a fresh showDialog call.
 */
package com.veldanix.meten_me.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.app.App;
import com.veldanix.meten.util.updateplugin.util.Utils;
import com.veldanix.meten_me.R;

public class ShareDialog implements View.OnClickListener {

    private AlertDialog mDIALOG;
    private String mPlayerType;
    /**
     * May stay null, in which case the share buttons only dismiss.
     */
    private IShareListener mShareListener;

    public void showDialog(Activity mActivity) {
        // When the given activity fails the validity check, the app's current activity is used
        // instead.
        if (!Utils.isValid(mActivity)) {
            mActivity = App.getCurrentActivity();
        }
        mDIALOG = new AlertDialog.Builder(mActivity).create();
        mDIALOG.show();
        VdsAgent.showDialog((Dialog) mDIALOG);
        mDIALOG.setCanceledOnTouchOutside(false);
        Window window = mDIALOG.getWindow();
        if (window == null)
            return;
        // Content and window attributes are applied after show(), since the AlertDialog sets its
        // own layout when first shown.
        initContent(mActivity, window);
        initWindow(mDIALOG, window);
    }

    private void initWindow(AlertDialog mDIALOG, Window window) {
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(0x0000));

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Full width combined with bottom gravity makes the panel span the screen along its lower
        // edge.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;  //设置窗口背景淡入淡出的程度
        window.setAttributes(layoutParams);
    }

    private void initContent(Activity mActivity, Window window) {
        window.setContentView(R.layout.dialog_share);
        window.findViewById(R.id.share_iv_wechat).setOnClickListener(this);
        window.findViewById(R.id.share_iv_wechat_moments).setOnClickListener(this);
        window.findViewById(R.id.share_tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.share_iv_wechat) {
            if (mShareListener != null)
                mShareListener.shareToWechat();
        } else if (view.getId() == R.id.share_iv_wechat_moments) {
            if (mShareListener != null)
                mShareListener.shareToWechatMoments();
        }
        dismiss();
    }

    public void dismiss() {
        // Dismissing only while showing means a dialog that is already closed is left alone.
        if (mDIALOG != null && mDIALOG.isShowing()) {
            mDIALOG.dismiss();
        }
        // Clearing the field makes repeated dismiss calls no-ops and means the dialog instance is
        // never reused.
        mDIALOG = null;
    }

    /**
     * Either method runs before the dialog is dismissed, from the button's click handler.
     */
    public interface IShareListener {
        void shareToWechat();

        void shareToWechatMoments();
    }

    public void setShareListener(IShareListener shareListener) {
        mShareListener = shareListener;
    }
}
