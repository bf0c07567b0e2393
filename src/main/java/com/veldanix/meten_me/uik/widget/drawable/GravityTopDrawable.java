package com.veldanix.meten_me.uik.widget.drawable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Left compound drawable that sits beside the first line of a multi-line TextView instead of
 * the vertical middle.
 */
public class GravityTopDrawable extends SupportPaddingDrawable {

    public GravityTopDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        Callback callback = getCallback();
        // Without a TextView host, the drawable is drawn at its normal position.
        if (!(callback instanceof TextView)) {
            super.draw(canvas);
            return;
        }
        TextView textView = (TextView) callback;
        int height = getBounds().height();
        // TextView centres the drawable in this height between the compound paddings. For example,
        // with space 100, drawable 20 and line height 40, dy = 10 - 40 = -30.
        int space = textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
        // TextView centres the drawable in space; move it up to centre on the first line.
        int dy = (textView.getLineHeight() - height) / 2 - (space - height) / 2;
        canvas.save();
        canvas.translate(0, dy);
        super.draw(canvas);
        canvas.restore();
    }
}
