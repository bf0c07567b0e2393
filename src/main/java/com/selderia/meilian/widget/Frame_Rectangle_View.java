/*
 * Clickable frame whose click reports the first non-empty text found among its views; with no
 * listener set the click does nothing.
 */
package com.selderia.meilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A framed answer button; a tap reports its text to the listener. */
public class Frame_Rectangle_View extends FrameLayout {
    public interface OnItemSelectListener {
        void onItemSelect(String txt);
    }

    private OnItemSelectListener listener;

    public Frame_Rectangle_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelect(text(this));
            }
        });
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Depth-first search: a TextView gives its text, a FrameLayout its first child with non-empty
     * text; any other view, or no text found, gives "".
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof FrameLayout) {
            for (int i = 0; i < ((FrameLayout) view).getChildCount(); i++) {
                String t = text(((FrameLayout) view).getChildAt(i));
                if (!t.isEmpty()) return t;
            }
        }
        return "";
    }
}
