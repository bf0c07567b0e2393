// Working replacement for ENDownloadView (moe.codeest.enviews): a loading ring whose arc turns while started; reset() stops it.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ENDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /**
     * Unlike the library view, whose download animation ends in a finished state, start here only
     * spins a quarter arc over a faint ring, one turn a second, until reset or detach.
     */
    public void start() {
        reset();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        float left = inset, top = inset, right = getWidth() - inset, bottom = getHeight() - inset;
        paint.setAlpha(70);
        canvas.drawOval(left, top, right, bottom, paint);
        if (animator != null) {
            paint.setAlpha(255);
            canvas.drawArc(left, top, right, bottom, angle - 90, 90, false, paint);
        }
    }
}
