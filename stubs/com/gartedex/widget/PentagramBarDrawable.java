// Working replacement for the gartedex PentagramBarDrawable: a row of max five-pointed stars, each
// as tall and wide as the given size, filled with the progress colour up to progress/max.
package com.gartedex.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PentagramBarDrawable extends Drawable {
    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private Options mOptions = new Options();
    private int mMax = 5;
    private float mProgress;

    public PentagramBarDrawable(int size) {
        mSize = size;
    }

    public PentagramBarDrawable commit(Options options) {
        mOptions = options;
        invalidateSelf();
        return this;
    }

    public void setMax(int max) {
        mMax = max;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize * mMax;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float outer = mSize / 2f - mOptions.strokeWidth / 2f;
        float inner = outer * 0.382f; // the inner corners of a regular pentagram
        for (int i = 0; i < mMax; i++) {
            float left = b.left + i * mSize;
            mStar.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = left + mSize / 2f + (float) (r * Math.cos(angle));
                float y = b.top + mSize / 2f + (float) (r * Math.sin(angle));
                if (p == 0) mStar.moveTo(x, y);
                else mStar.lineTo(x, y);
            }
            mStar.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mOptions.fillColor);
            canvas.drawPath(mStar, mPaint);
            float filled = Math.max(0f, Math.min(1f, mProgress - i)); // 4.5 of 5: four full stars and a half
            mPaint.setColor(mOptions.progressColor);
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, b.top, left + mSize * filled, b.top + mSize);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
            if (mOptions.strokeWidth > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mOptions.strokeWidth);
                canvas.drawPath(mStar, mPaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Options {
        private int fillColor = 0xFFCBCBCB;
        private int progressColor = 0xFFFF5337;
        private int strokeWidth;

        /** Colour of the unfilled part of the stars. */
        public Options setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Options setProgressColor(int progressColor) {
            this.progressColor = progressColor;
            return this;
        }

        /** Outline width in px, drawn in the progress colour; 0 for none. */
        public Options setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }
    }
}
