/*
 * Bottom-anchored picker dialog with two actions, restart and error learning, which it reports to
 * an OnSelectListener passed in through show. Callers use show(FragmentManager, OnSelectListener)
 * so that the listener gets stored. Each button dismisses the dialog first and then calls the
 * listener if one is set, so a dialog without a listener simply closes.
 */
package com.veldanix.meten_me.uik.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;

public class VocabularyPickDialog extends DialogFragment {


    public static  VocabularyPickDialog newInstance() {
        return new  VocabularyPickDialog();
    }

    /**
     * Callback for the two buttons: each button press calls exactly one of these methods.
     */
    public interface OnSelectListener{
        void restart();
        void errorLearn();
    }

    /**
     * Held only in this field and not saved in the arguments, so it is null when the dialog was
     * shown through the plain show or recreated from saved state.
     */
    private OnSelectListener mListener;

    /**
     * Shows the dialog under the tag "picker" and then stores the listener. The fragment
     * transaction started by show runs later, so the listener is already set before any button can
     * be pressed.
     */
    public void show(FragmentManager manager,OnSelectListener listener){
        show(manager, "picker");
        VdsAgent.showDialogFragment(this, manager, "picker");
        this.mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommentDetails_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        p.width = dm.widthPixels - 2 * DensityUtils.dip2px(getActivity(), 13);
        p.gravity = Gravity.BOTTOM;
        p.y=30;
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
        // background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(true);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_word_picker, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if (mListener!=null){
                    mListener.restart();
                }
            }
        });
        view.findViewById(R.id.btn_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if (mListener!=null){
                    mListener.errorLearn();
                }
            }
        });

    }
}
