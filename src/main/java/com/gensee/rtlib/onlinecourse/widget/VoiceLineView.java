/*
 * Draws one centred horizontal bar across the full width of the view; setVolume stores a clamped
 * level and start and stop turn drawing on and off, with nothing drawn while stopped.
 */
package com.gensee.rtlib.onlinecourse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sound level line shown while only audio plays: a bar whose height follows the last volume
 * (0-100) while started.
 */
public class VoiceLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mVolume;
    private boolean mRunning;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF4CAF50);
    }

    public void setVolume(int volume) {
        // Clamped to 0..100; e.g. 150 → 100, -5 → 0.
        mVolume = Math.max(0, Math.min(100, volume));
        // While stopped the value is still stored, so start shows the last volume at once.
        if (mRunning) invalidate();
    }

    public void start() {
        mRunning = true;
        invalidate();
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mRunning) return;
        // For a 200 px high view at volume 50: h = 100, mid = 100, bar from 50 to 151; the extra
        // pixel leaves a 1 px line at volume 0.
        float h = getHeight() * mVolume / 100f;
        float mid = getHeight() / 2f;
        canvas.drawRect(0, mid - h / 2, getWidth(), mid + h / 2 + 1, mPaint);
    }
}
