/*
 * Shows a tip dialog with two buttons. Cancel only closes it, while commit opens FindWebActivity
 * on a fixed page and then closes it. The style is set in onCreate, the view is inflated from
 * dialog_tip_not_user, and the window width is fixed in onStart, once the dialog window exists.
 */
package com.veldanix.meten_me.uik.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.p.web.FindWebActivity;

public class NotUserDialog extends DialogFragment {


    public static NotUserDialog newInstance() {
        return new NotUserDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BookCourse_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Leaves a 60dp margin on each side. On a 1080px-wide screen where 60dp converts to 180px,
        // the width becomes 1080 - 2*180 = 720px.
        p.width = dm.widthPixels - 2 * DensityUtils.dip2px(getContext(), 60);
        window.setAttributes(p);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_tip_not_user, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.btn_commit).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // getContext() is null once the fragment has been detached, so the page is opened only
            // while the fragment is still attached. The dialog is dismissed either way.
            if (getContext()!=null){
                FindWebActivity.quickStart(getContext(),"http://m.brand.example/better/promo.html?tid=97-486366-132162-83825979");
            }
            dismissAllowingStateLoss();
        });

    }
}
