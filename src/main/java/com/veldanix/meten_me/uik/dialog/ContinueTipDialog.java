/*
 * Two-button tip dialog whose buttons run click listeners supplied by the caller. The listeners
 * must be set with setReformListener and setContinueListener before the view is created, because
 * onViewCreated attaches them only once. Neither button dismisses the dialog unless the supplied
 * listener does. The window cannot be cancelled by the back key or by an outside tap.
 */
package com.veldanix.meten_me.uik.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;

public class ContinueTipDialog extends DialogFragment {

    /**
     * Not kept in any Bundle, so after recreation both are null and the buttons do nothing.
     */
    private View.OnClickListener mCancleListener;
    private View.OnClickListener mOKListener;

    public ContinueTipDialog() {
    }

    public static ContinueTipDialog newInstance() {
        return new ContinueTipDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommentDetails_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 调整dialog 的宽度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics display = getResources().getDisplayMetrics();
        params.width = display.widthPixels - DensityUtils.dip2px(getActivity(), 13) * 2;
        // A transparent background, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(true);
        // Called after setCanceledOnTouchOutside(true), so its false also turns off cancel on an
        // outside tap, along with the back key.
        getDialog().setCancelable(false);

    }

    public void setReformListener(View.OnClickListener cancleListener) {
        this.mCancleListener = cancleListener;
    }

    public void setContinueListener(View.OnClickListener OKListener) {
        this.mOKListener = OKListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common_tip, container, false);
    }

    @Override
    public void onViewCreated(final View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first operation button runs the reform listener, and the second runs the continue
        // listener.
        view.findViewById(R.id.tv_operation1).setOnClickListener(mCancleListener);

        view.findViewById(R.id.tv_operation2).setOnClickListener(mOKListener);
    }

}
