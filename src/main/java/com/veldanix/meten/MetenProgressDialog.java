/*
 * Dialog that shows a given message in its layout's text view; show(String) sets the text before
 * showing.
 */
package com.veldanix.meten;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Modal spinner with a message.
 */
public class MetenProgressDialog extends Dialog {
    private final TextView mTvMessage;

    public MetenProgressDialog(Context context) {
        super(context, R.style.MetenProgressDialog);
        setContentView(R.layout.dialog_meten_progress);
        // Outside touches do not dismiss it, but back still cancels it, which fires any cancel
        // listener.
        setCanceledOnTouchOutside(false);
        mTvMessage = findViewById(R.id.tv_meten_progress);
    }

    public void show(String message) {
        mTvMessage.setText(message);
        show();
    }
}
