/*
 * Shows a centred modal with a caller-supplied title and message and two buttons; the instant_do
 * button runs the caller's IGlobalCallback with a null argument, and every click then dismisses.
 * showDialog stores the title, message and callback first so initContent can read them, then
 * creates and shows an AlertDialog, inflates the layout and sizes the window.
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
import com.veldanix.meten.util.callback.IGlobalCallback;
import com.veldanix.meten_me.R;

public class QustionnaireDialog implements View.OnClickListener{

    private String mMsgTitle;
    private String mMsgContent;
    private AlertDialog mDIALOG;
    private IGlobalCallback mGlobaleCallback;

    public QustionnaireDialog() {
    }

    public void showDialog(Activity mActivity, String msgTitle, String msgContent, IGlobalCallback globaleCallback) {
        mMsgTitle = msgTitle;
        mMsgContent = msgContent;
        // All three fields are replaced even when the activity turns out null and nothing is
        // shown.
        mGlobaleCallback = globaleCallback;

        if (mActivity == null)
            return;

        mDIALOG = new AlertDialog.Builder(mActivity).create();
        mDIALOG.show();
        VdsAgent.showDialog((Dialog) mDIALOG);
        mDIALOG.setCanceledOnTouchOutside(false);
        Window window = mDIALOG.getWindow();
        if(window==null)
            return;
        initContent(window);
        // Content is set before the window attributes here, the reverse of the punch-card dialog;
        // both happen after show() so the AlertDialog's own layout does not override them.
        initWindow(mActivity, mDIALOG, window);

    }

    private void initWindow(Activity mActivity, AlertDialog mDIALOG, Window window) {
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(0x0000));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        double rate = 0.8;
        // Width is 80% of the display, e.g. a 720-pixel screen gives 576 pixels.
        layoutParams.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * rate);
        // This assignment leaves only the dim flag set, with dimAmount 0.5 controlling the dim.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;  //设置窗口背景淡入淡出的程度
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void initContent(Window window) {
        window.setContentView(R.layout.dialog_qustionnaire);
        window.findViewById(R.id.qustionnaire_tv_instant_do).setOnClickListener(this);
        window.findViewById(R.id.qustionnaire_tv_do_next).setOnClickListener(this);
        ((TextView) window.findViewById(R.id.qustionnaire_tv_title)).setText(mMsgTitle);
        ((TextView) window.findViewById(R.id.qustionnaire_tv_content)).setText(mMsgContent);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.qustionnaire_tv_instant_do) {
            // With no callback set, the click still dismisses but runs nothing.
            if (mGlobaleCallback != null)
                mGlobaleCallback.executeCallback(null);
        }

        // Reached on every click, so the do_next button only closes the dialog.
        dismiss();
    }

    public void dismiss() {
        if (mDIALOG != null) {
            mDIALOG.dismiss();
        }
    }

    /**
     * Returns false while no dialog has been created.
     */
    public boolean isShowing(){
        if (mDIALOG != null){
            return mDIALOG.isShowing();
        }
        return false;
    }
}
