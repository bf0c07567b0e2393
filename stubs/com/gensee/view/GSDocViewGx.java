// Plain stand-in for the SDK's document view: an empty frame (no document renderer here).
package com.gensee.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.gensee.doc.OnDocViewEventListener;
import com.gensee.pdu.IGSDocView;

public class GSDocViewGx extends FrameLayout implements IGSDocView {
    public GSDocViewGx(Context context) {
        super(context);
    }

    public void setOnPageOpenListener(OnPageOpenListener listener) {
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        setOnClickListener(v -> listener.onSingleClicked(this));
    }

    public void destroy() {
        removeAllViews();
    }
}
