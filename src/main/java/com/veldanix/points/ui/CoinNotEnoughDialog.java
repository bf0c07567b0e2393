/*
 * Shows a centered dialog telling the user they do not have enough of one coin kind to redeem a
 * prize. The title, message and buttons depend on the coin type. newInstance stores the type in
 * the argument bundle, onCreate reads it back, and onViewCreated switches on it to fill in the
 * views. onStart sizes and centers the window each time the dialog starts.
 */
package com.veldanix.points.ui;

import android.os.Bundle;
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
import com.veldanix.points.ui.invite.InviteActivity;

public class CoinNotEnoughDialog extends DialogFragment {

    /**
     * type should be one of the COIN_ constants. It is stored under the "coin" key that onCreate
     * reads back, so instances must be built here and not with the bare constructor, which leaves
     * getArguments() null.
     */
    public static CoinNotEnoughDialog newInstance(int type) {
        CoinNotEnoughDialog dialog = new CoinNotEnoughDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("coin", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    private TextView tvTitle;
    private TextView tvContent;
    private TextView btn1;
    private TextView btn2;

    public final static int COIN_DIAMOND = 1;
    public final static int COIN_SLIVER = 2;
    public final static int COIN_GOLD = 3;
    /**
     * onCreate replaces this with the argument value. A bundle without the "coin" key yields 0,
     * which matches no case in onViewCreated, so the layout's default texts and button listeners
     * stay untouched.
     */
    private int type = COIN_DIAMOND;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,R.style.MyDialog);
        type = getArguments().getInt("coin");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the result of DensityUtils.dip2px for 300, not a raw pixel count of 300,
        // and gravity centers the window. The attributes are set again on every start.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.dip2px(getContext(), 300);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_diamond_not_enough, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = view.findViewById(android.R.id.text1);
        tvContent = view.findViewById(android.R.id.text2);
        btn1 = view.findViewById(R.id.btn_cancel);
        btn2 = view.findViewById(R.id.btn_confirm);
        switch (type){
            case COIN_DIAMOND:
                tvTitle.setText("钻石数量不足");
                tvContent.setText("您的剩余钻石数量不足，无法兑换奖品，多邀请朋友报名美联英语可领取海量钻石哦！");
                // The diamond case offers two actions. The first button only closes the dialog.
                // The second opens InviteActivity without calling dismiss, so the dialog stays
                // open behind the new screen.
                btn1.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    dismiss();
                });
                btn1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btn1, View.VISIBLE);
                btn2.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    InviteActivity.quickStart(getContext());
                });
                break;
            case COIN_SLIVER:
                tvTitle.setText("银币数量不足");
                tvContent.setText("您的剩余银币数量不足，无法兑换奖品，多做任务累计积分可获得更多银币奖励哦！");
                // The silver and gold cases turn the second button into a single acknowledgement
                // that only dismisses the dialog, widened to dip2px of 205. Only the gold case
                // also hides the first button.
                btn2.setText("我知道了");
                btn2.getLayoutParams().width = DensityUtils.dip2px(getContext(),205);
                btn2.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    dismiss();
                });
                break;
            case COIN_GOLD:
                tvTitle.setText("金币数量不足");
                tvContent.setText("您的剩余金币数量不足，无法兑换奖品，多做任务累计积分可获得更多金币奖励哦！");
                btn1.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btn1, View.GONE);
                btn2.setText("我知道了");
                btn2.getLayoutParams().width = DensityUtils.dip2px(getContext(),205);
                btn2.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    dismiss();
                });
                break;
        }
    }
}
