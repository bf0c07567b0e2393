package com.veldanix.meten_me.uik.widget.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Wraps a drawable so its padding becomes real space around it, and sizes itself to the result;
 * ready for spans and compound drawables without a setBounds call.
 */
public class SupportPaddingDrawable extends InsetDrawable {

    public SupportPaddingDrawable(Drawable drawable) {
        // The drawable's padding is read once here and becomes the inset on each side.
        this(drawable, padding(drawable));
    }

    private SupportPaddingDrawable(Drawable drawable, Rect padding) {
        super(drawable, padding.left, padding.top, padding.right, padding.bottom);
        // Sized to content plus insets right away, so a span or compound drawable gets a usable
        // size.
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
    }

    private static Rect padding(Drawable drawable) {
        Rect padding = new Rect();
        // A drawable without padding leaves all four insets at zero.
        drawable.getPadding(padding);
        return padding;
    }
}
