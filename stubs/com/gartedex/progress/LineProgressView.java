// Working replacement for the gartedex LineProgressView: a rounded horizontal track filled from
// the left to progress/max.
package com.gartedex.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMax = 100;
    private int mProgress;

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float y = getPaddingTop() + h / 2;
        float left = getPaddingLeft() + h / 2;
        float right = getWidth() - getPaddingRight() - h / 2;
        mPaint.setStrokeWidth(h);
        mPaint.setColor(0xFFEEEEEE);
        canvas.drawLine(left, y, right, y, mPaint);
        if (mMax <= 0 || mProgress <= 0) return;
        mPaint.setColor(0xFFFF5337);
        canvas.drawLine(left, y, left + (right - left) * Math.min(1f, (float) mProgress / mMax), y, mPaint);
    }
}
