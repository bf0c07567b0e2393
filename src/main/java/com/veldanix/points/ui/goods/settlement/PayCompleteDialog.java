/*
 * Shows a centered, non-cancelable dialog with the result of a payment, and every way out of it
 * also finishes the hosting activity. newInstance packs the title, the pay result, the order id
 * and the virtual flag into the arguments, and onCreate reads them back into fields. onStart sizes
 * the window and sets cancel and dismiss listeners that finish the activity. onViewCreated picks
 * success or failure text and wires both buttons; confirm opens the order details for the stored
 * order id before closing.
 */
package com.veldanix.points.ui.goods.settlement;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;
import com.veldanix.points.ui.PointPublicActivity;

public class PayCompleteDialog extends DialogFragment {
    private String title;
    private boolean isPay;
    private int orderId;
    private boolean isVirtual;

    /**
     * Values travel in the arguments Bundle because a recreated fragment is rebuilt with the
     * no-arg constructor and gets its state only by re-reading the arguments in onCreate.
     */
    public static PayCompleteDialog newInstance(String title, boolean isPay, int orderId, boolean isVirtual) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("orderId", orderId);
        bundle.putBoolean("isPay", isPay);
        bundle.putBoolean("isVirtual", isVirtual);
        PayCompleteDialog dialog = new PayCompleteDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
        // Without arguments the fields keep Java defaults: title null, orderId 0, and isPay false,
        // which selects the failure text.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            orderId = getArguments().getInt("orderId");
            isPay = getArguments().getBoolean("isPay");
            isVirtual = getArguments().getBoolean("isVirtual");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width is the screen width less a 38dp margin on each side; if dip2px turns 38 into
        // 114px, a 1080px screen gives 1080 - 2 * 114 = 852px.
        params.width = metrics.widthPixels - DensityUtils.dip2px(getContext(), 38) * 2;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // Cancel and dismiss both end the host activity, so closing the dialog by any path also
        // leaves the screen behind it.
        getDialog().setOnCancelListener(dialog -> getActivity().finish());
        getDialog().setOnDismissListener(dialog -> getActivity().finish());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay_complete, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        // On success the title is inserted into the pay_complete_content string; on failure fixed
        // text is shown and the confirm button is relabelled to continue payment.
        if (isPay) {
            tvContent.setText(getResources().getString(R.string.pay_complete_content, title));
            tvTitle.setText("支付成功");
            btnConfirm.setText("查看订单");
        } else {
            tvTitle.setText("支付失败");
            tvContent.setText("你需要继续完成支付");
            btnConfirm.setText("继续支付");
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
            getActivity().finish();
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Order details are started before dismiss and finish, while getContext() still
            // returns the attached context.
            PointPublicActivity.startOrderDetails(getContext(), orderId, isVirtual);
            dismiss();
            getActivity().finish();
        });
    }
}
