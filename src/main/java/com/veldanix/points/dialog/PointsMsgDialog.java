/*
 * Shows one GeneraMsg in a fixed-width popup that cannot be cancelled, and sends the message id to
 * the server when the user closes it. newInstance puts the message in the arguments Bundle under
 * "msg", and onCreate reads it back, so the message is still there when the fragment is rebuilt
 * from its arguments. onStart sizes and centres the window, and onCreateView inflates the layout.
 * onViewCreated fills in the image, title and text, then sets the close button to dismiss the
 * popup and call UpdateGeneraMsgTaskImp.update.
 */
package com.veldanix.points.dialog;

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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.GeneraMsg;
import com.veldanix.points.nettask.imp.UpdateGeneraMsgTaskImp;

public class PointsMsgDialog extends DialogFragment {
    /**
     * Use this factory instead of the constructor: the system rebuilds a DialogFragment through
     * its no-arg constructor and restores only the arguments Bundle, so the message has to travel
     * in that Bundle.
     */
    public static PointsMsgDialog newInstance(GeneraMsg msg) {
        PointsMsgDialog dialog = new PointsMsgDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg", msg);
        dialog.setArguments(bundle);
        return dialog;
    }

    private GeneraMsg msg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the MyDialog theme reaches the window
        // created later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
        if (getArguments() != null) {
            msg = getArguments().getParcelable("msg");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, and this runs each time the fragment starts, so the width
        // and centring are applied again on every start.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtils.dip2px(getContext(), 300);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Back presses and outside taps do nothing, so the user can only leave through btn_cancel,
        // which also sends the update.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_point_msg, container, false);
        return v;
    }

    private ImageView iv;
    private TextView tvTitle;
    private TextView tvContent;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image and title views are found by the framework ids text1 and text2, so
        // dialog_point_msg must give those views these ids.
        iv = view.findViewById(android.R.id.text1);
        tvTitle = view.findViewById(android.R.id.text2);
        tvContent = view.findViewById(R.id.tv_des);
        // With no message, the views keep whatever the layout gives them.
        if (msg != null) {
            // One drawable serves as placeholder, error image and fallback, so loading, a failed
            // load and a null URL all show the points bag image.
            GlideApp.with(iv)
                    .load(msg.getImageUrl())
                    .placeholder(R.drawable.points_bag_1)
                    .error(R.drawable.points_bag_1)
                    .fallback(R.drawable.points_bag_1)
                    .into(iv);
            tvTitle.setText(msg.getTitle());
            tvContent.setText(msg.getMsg());
        }
        // The popup is dismissed before the request is sent, so the user does not wait for the
        // network.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
            new UpdateGeneraMsgTaskImp().update(msg.getMsgId(), new OnResultListener<Boolean, NetworkError>() {
                @Override
                public void onFailure(NetworkError error) {
                }

                @Override
                public void onSuccess(Boolean aBoolean) {

                }
            });
        });
    }
}
