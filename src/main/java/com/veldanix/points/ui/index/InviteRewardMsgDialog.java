/*
 * Shows an invite reward, a coin count and details taken from an InviteAwardMsg in the arguments,
 * and lets the user claim it. Claiming shows a progress dialog that cannot be cancelled and calls
 * GetRewardTask with the message's related item id. On success it shows a toast and closes; on
 * failure it shows a toast and stays open, so the user can press confirm again. The close button
 * cancels the task before dismissing.
 */
package com.veldanix.points.ui.index;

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
import com.veldanix.meten.MetenProgressDialog;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.util.common.ToastUtil;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.invite.InviteAwardMsg;
import com.veldanix.points.nettask.imp.GetRewardTaskImp;
import com.veldanix.points.nettask.task.GetRewardTask;

public class InviteRewardMsgDialog extends DialogFragment {
    /**
     * Created together with the fragment, so one task instance serves every claim attempt; only
     * the close button cancels it.
     */
    private GetRewardTask mTask = new GetRewardTaskImp();

    private InviteAwardMsg msg;
    private MetenProgressDialog progressDialog;

    public static InviteRewardMsgDialog newInstance(InviteAwardMsg msg) {
        InviteRewardMsgDialog dialog = new InviteRewardMsgDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", msg);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
        // getArguments() is not null-checked, so the dialog must be built through newInstance.
        msg = getArguments().getParcelable("key");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 300dp width, centered.
        params.width = DensityUtils.dip2px(getContext(), 300);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Back cannot close the dialog; only the close button or a successful claim dismisses it.
        getDialog().setCancelable(false);
        // The progress dialog is created on the first onStart and cannot be cancelled, so the user
        // cannot leave mid-claim.
        if (progressDialog == null) {
            progressDialog = new MetenProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reward_invite, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_closed).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mTask.cancel();
            dismiss();
        });
        TextView tvCoinNum = view.findViewById(R.id.tv_coin_num);
        TextView tvMsg = view.findViewById(R.id.tv_msg);

        // Prefixes the count with x; for example, 50 coins shows "x50".
        tvCoinNum.setText("x" + msg.getDiamondsCoins());
        tvMsg.setText(msg.getDetails());

        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            convert();
        });
    }

    private void convert() {
        // Blocks the screen until the request returns, so the user cannot start a second claim
        // while one is running.
        progressDialog.show("领取中...");
        mTask.get(msg.getRelativeItemId(), new OnResultListener<Void, NetworkError>() {
            @Override
            public void onSuccess(Void msg) {
                // A null activity means the fragment is detached; the UI is then left untouched.
                if (getActivity() != null) {
                    progressDialog.dismiss();
                    ToastUtil.showLong("奖励领取成功");
                    // Dismisses only while the dialog is visible.
                    if (isVisible()){
                        dismiss();
                    }
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                // On failure only the progress is hidden and the error shown; the dialog stays
                // open so confirm can retry.
                if (getActivity() != null) {
                    progressDialog.dismiss();
                    ToastUtil.showLong(e.getMessage());
                }
            }
        });
    }
}
