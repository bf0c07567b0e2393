/*
 * Shows a bottom-sheet list of operator entries taken from LiveServer. Each row shows an entry's
 * name. The row whose id matches the current operator is disabled, and tapping any other row calls
 * LiveServer.setOperator with that entry and dismisses. The adapter reads the operator array and
 * current id once, when onViewCreated creates it. The window is set up in onStart, as in the other
 * bottom sheets.
 */
package com.gensee.rtlib.onlinecourse.living.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gensee.routine.IDCInfo;
import com.gensee.rtlib.model.live.LiveServer;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_onlinecourse.R;

public class OperatorSelectDilaog extends BottomSheetDialogFragment {

    private ListView listView;


    public OperatorSelectDilaog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_online_users);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, when the dialog window exists. It sets a transparent
        // background, full width, dim-only flags and full display height.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.dimAmount = 0.5f;
        attributes.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(attributes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_online_operator, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new IAdapter());
    }

    class IAdapter extends BaseAdapter {

        private IDCInfo[] mDatas;
        public  String mCurrent;

        /**
         * Operators and the current id are read once here, so the list does not change while the
         * sheet is open.
         */
        public IAdapter() {

            mDatas = LiveServer.getInstance().getOperator();
            mCurrent = LiveServer.getInstance().getCurrentOperator();
        }

        @Override
        public int getCount() {
            // A null operator array yields an empty list.
            return mDatas == null ? 0 : mDatas.length;
        }

        @Override
        public IDCInfo getItem(int position) {

            return mDatas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, so the enabled state, text, tag and listener
            // are all reset on every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.text_online_operator, parent, false);
            }

            TextView textView = (TextView) convertView;
            IDCInfo iDcInfo = mDatas[position];

            // A disabled TextView does not deliver clicks, so the current operator cannot be
            // chosen again.
            if (TextUtils.equals(iDcInfo.getId(),mCurrent)) {
                textView.setEnabled(false);
            } else {
                textView.setEnabled(true);
            }

            textView.setText(iDcInfo.getName());
            // The position is stored on the view, and the listener reads it back at click time to
            // pick the entry from mDatas.
            textView.setTag(position);
            textView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                int index = (int) v.getTag();
                IDCInfo idcInfo = mDatas[index];
                LiveServer.getInstance().setOperator(idcInfo);
                dismiss();

            });

            return convertView;
        }

    }


}
