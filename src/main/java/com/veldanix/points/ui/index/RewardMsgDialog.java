/*
 * Shows a reward notice with a round image, a title and a message taken from a RewardMsg in the
 * arguments. The dialog cannot be cancelled, so confirm is the only way out; it dismisses this
 * dialog and opens ToolsPointsDialogFragment.
 */
package com.veldanix.points.ui.index;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.RewardMsg;
import com.veldanix.points.ui.tools.ToolsPointsDialogFragment;

public class RewardMsgDialog extends DialogFragment {
    private RewardMsg msg;

    public static RewardMsgDialog newInstance(RewardMsg msg) {
        RewardMsgDialog dialog = new RewardMsgDialog();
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
        params.width = DensityUtils.dip2px(getContext(),300);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Back cannot close the dialog, which leaves the confirm button as the only exit.
        getDialog().setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reward_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivPic = view.findViewById(R.id.iv_pic);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);

        // The same default portrait is used while loading, when the URL is null (fallback) and
        // when loading fails (error), so the image view is never left blank.
        GlideApp.with(ivPic).load(msg.getImageUrl())
                .circleCrop()
                .placeholder(R.drawable.bg_circle_portrit_default)
                .fallback(R.drawable.bg_circle_portrit_default)
                .error(R.drawable.bg_circle_portrit_default)
                .into(ivPic);

        tvTitle.setText(msg.getTitle());
        tvMsg.setText(msg.getMsg());

        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
            // dismiss() only commits removal of this fragment, so getFragmentManager() in the same
            // click handler still returns the manager used to show the next dialog.
            ToolsPointsDialogFragment fragment = ToolsPointsDialogFragment.newInstance();
            FragmentManager fragmentManager = getFragmentManager();
            fragment.show(fragmentManager, "");
            // Passes the same fragment, manager and empty tag to VdsAgent right after the show
            // call.
            VdsAgent.showDialogFragment(fragment, fragmentManager, "");
        });
    }
}
