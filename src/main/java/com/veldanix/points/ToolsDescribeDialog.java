/*
 * A dialog fragment that shows a title and a description, with one button that closes it.
 * newInstance puts both strings into the arguments bundle, and onViewCreated reads them back into
 * the two text views. Using arguments lets the framework restore the strings when it recreates the
 * fragment. onStart sizes the window to four fifths of the screen width, centered.
 */
package com.veldanix.points;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;

public class ToolsDescribeDialog extends DialogFragment {

    /**
     * Either string may be null; TextView.setText(null) then shows empty text.
     */
    public static ToolsDescribeDialog newInstance(String title, String des) {

        ToolsDescribeDialog dialog = new ToolsDescribeDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("des", des);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why this happens in onCreate.
        setStyle(STYLE_NORMAL, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is sized in onStart because the window exists only after the dialog
        // has been created.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The division is done first, so widths are rounded down to a multiple of 4. A 1080 px
        // screen gives 216 * 4 = 864, and 1079 gives 215 * 4 = 860.
        lp.width = DensityUtils.getScreenWidth(getContext()) / 5 * 4;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.dialog_tools_describle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must give its two text views the platform ids text1 and text2.
        TextView titleTV = view.findViewById(android.R.id.text1);
        TextView desTV = view.findViewById(android.R.id.text2);
        String title = getArguments().getString("title");
        String des = getArguments().getString("des");
        titleTV.setText(title);
        desTV.setText(des);
        view.findViewById(R.id.btn_neutral).setOnClickListener(v -> {
            // The click is reported to VdsAgent before the dialog is dismissed.
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
    }
}
