/*
 * Draws BAR_COUNT equal bars across the view's width, each rising from the bottom to a height set
 * by a sine of one shared phase. A looping linear animator sweeps that phase from 0 to 2π every
 * 900 ms and redraws on each update. start and stop only run or cancel the animator, so after stop
 * the bars keep the heights of the last phase drawn.
 */
package com.veldanix.meten_ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.veldanix.meten_ui.R;

/**
 * A few vertical bars in the theme colour that rise and fall while playing; stop freezes them.
 */
public class MusicPlayWaveView extends View {

    private static final int BAR_COUNT = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One full sine period, so each repeat begins where the last ended and the bars do not jump.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private float mPhase;

    public MusicPlayWaveView(Context context) {
        this(context, null);
    }

    public MusicPlayWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.theme));
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        // Without this guard a second start call would restart the sweep mid-cycle.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stop() {
        mAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars and gaps share one width: 4 bars and 3 gaps make 7 slots. A 70 px view gives 10 px
        // bars at x 0, 20, 40 and 60.
        float barWidth = getWidth() / (2f * BAR_COUNT - 1);
        int height = getHeight();
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar is out of step with its neighbour; heights run between 30% and 100%.
            float level = 0.3f + 0.35f * (1 + (float) Math.sin(mPhase + i * 1.3f));
            float left = 2 * i * barWidth;
            canvas.drawRect(left, height * (1 - level), left + barWidth, height, mPaint);
        }
    }
}
