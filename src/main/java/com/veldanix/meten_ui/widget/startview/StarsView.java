/*
 * Draws STAR_COUNT copies of one star path, each painted grey and then amber, the amber clipped to
 * that star's filled share. The path is rebuilt from the view height on every size change. onDraw
 * spaces the copies so the first touches the left edge and the last the right edge. setScore only
 * stores the value and redraws, and each star clamps its own share to 0..1.
 */
package com.veldanix.meten_ui.widget.startview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of three stars filled according to a score from 0 to 3; a fractional score fills part of a
 * star, e.g. 1.5 gives one full star and half of the second.
 */
public class StarsView extends View {

    private static final int STAR_COUNT = 3;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mScore;

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyPaint.setColor(Color.parseColor("#DCDCDC"));
        mFullPaint.setColor(Color.parseColor("#FFC107"));
    }

    public void setScore(float score) {
        mScore = score;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted size is 16 dp per star plus a quarter-star gap between neighbours. At density 2
        // that is 3×32 + 8×2 = 112 by 32 px, adjusted by the parent's specs.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + size / 4 * (STAR_COUNT - 1), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // One five-pointed star fitted in an h x h square at the origin.
        mStar.reset();
        float r = h / 2f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            // Even points are outer tips at radius r and odd points are inner corners at 0.45 r.
            // They go round in 36° steps starting at the top (angle -π/2).
            float radius = i % 2 == 0 ? r : r * 0.45f;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        // With width 112 and height 32 the step is 40, so the stars start at x 0, 40 and 80.
        float step = (getWidth() - size) / (STAR_COUNT - 1f);
        for (int i = 0; i < STAR_COUNT; i++) {
            // A score of 1.5 gives shares of 1, 0.5 and 0.
            float fill = Math.max(0f, Math.min(1f, mScore - i));
            canvas.save();
            canvas.translate(i * step, 0);
            canvas.drawPath(mStar, mEmptyPaint);
            // The clip widens from the left, so a half share fills the star's left half.
            canvas.clipRect(0, 0, size * fill, size);
            canvas.drawPath(mStar, mFullPaint);
            canvas.restore();
        }
    }
}
