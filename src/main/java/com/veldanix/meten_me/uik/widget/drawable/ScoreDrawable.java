/*
 * Draws an icon drawable with a line of text after it, separated by a fixed gap and each centred
 * vertically in the bounds. The drawable sets its own bounds to its intrinsic size in the
 * constructor and on every setText, so callers can place it without calling setBounds. The text
 * size and colour in Options are copied into the paint once, at construction. dividerWidth is read
 * again on every measure and draw.
 */
package com.veldanix.meten_me.uik.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A rating drawable (the star bar) followed by its score text, both centred vertically.
 */
public class ScoreDrawable extends Drawable {
    private final Drawable mDrawable;
    private final Options mOptions;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setText maps null to "", so measureText and drawText always get a
     * string.
     */
    private String mText = "";

    public ScoreDrawable(Drawable drawable, Options options) {
        mDrawable = drawable;
        mOptions = options;
        mPaint.setTextSize(options.textSize);
        mPaint.setColor(options.textColor);
        updateBounds();
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        updateBounds();
        invalidateSelf();
    }

    /**
     * Both intrinsic sizes depend on the paint's text size, so in the constructor this must run
     * after setTextSize.
     */
    private void updateBounds() {
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
    }

    @Override
    public int getIntrinsicWidth() {
        // Icon width plus gap plus text width rounded up: an icon of 40, a gap of 6 and text of
        // 23.2 give 70.
        return mDrawable.getIntrinsicWidth() + mOptions.dividerWidth + (int) Math.ceil(mPaint.measureText(mText));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The larger of the icon height and the text line height (descent minus the negative
        // ascent).
        return Math.max(mDrawable.getIntrinsicHeight(), (int) Math.ceil(fm.descent - fm.ascent));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // With a bounds height of 30 and an icon 20 high, the icon starts 5 below the top.
        int top = b.top + (b.height() - mDrawable.getIntrinsicHeight()) / 2;
        mDrawable.setBounds(b.left, top, b.left + mDrawable.getIntrinsicWidth(), top + mDrawable.getIntrinsicHeight());
        mDrawable.draw(canvas);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the text's ascent-to-descent box on the bounds: with centre 15, ascent -12 and
        // descent 4, the baseline is 15 - (-8)/2 = 19.
        float baseline = b.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mText, b.left + mDrawable.getIntrinsicWidth() + mOptions.dividerWidth, baseline, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        mDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Options {
        private int dividerWidth;
        private float textSize;
        private int textColor;

        public Options setDividerWidth(int dividerWidth) {
            this.dividerWidth = dividerWidth;
            return this;
        }

        public Options setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Options setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }
}
