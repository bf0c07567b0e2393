/*
 * Draws a horizontal pill-shaped progress bar: a stroked outline and a filled background, each
 * built from two half-circle caps joined by straight edges, then a bar of the same shape whose
 * length is proportional to the progress, then the percentage text. setProgress clamps the value
 * and invalidates. drawBg repaints everything from mProgress and the current view size on each
 * frame.
 */
package com.veldanix.meten_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veldanix.meten_ui.R;

public class RoundedRectProgressBar extends View {

    private int mBackColor;
    private int mBarColor;
    private int mLineColor;
    private int mTextColor;
    private float mRadius;
    private float mDiameter;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDefaultColor = Color.parseColor("#ffffff");
    private int mMaxProgress = 100;
    /**
     * Current percentage; setProgress keeps it within 0 to 100, matching mMaxProgress, so the bar
     * never grows past the view width.
     */
    int mProgress = 0;

    public RoundedRectProgressBar(Context context) {
        this(context, null);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Colours come from the RoundedRectProgressBar styleable; a missing attribute falls back
        // to the given Color constant.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RoundedRectProgressBar, defStyleAttr, 0);

        mBackColor = array.getColor(R.styleable.RoundedRectProgressBar_backColor, Color.WHITE);
        mBarColor = array.getColor(R.styleable.RoundedRectProgressBar_barColor, Color.GREEN);
        mLineColor = array.getColor(R.styleable.RoundedRectProgressBar_lineColor, Color.WHITE);
        mTextColor = array.getColor(R.styleable.RoundedRectProgressBar_textColor, Color.WHITE);

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mRadius = getMeasuredHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
    }

    private void drawBg(Canvas canvas) {
        String progress = mProgress + "%";

        mPaint.setColor(mLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);

        // Odd sizes are rounded down to even so that integer halves of the height fall on whole
        // pixels.
        int imgHeight = getHeight();
        if (imgHeight % 2 != 0) {
            imgHeight -= 1;
        }
        int imgWidth = getWidth();
        if (imgWidth % 2 != 0) {
            imgWidth -= 1;
        }
        // Each cap's bounding square is one height wide and sits 1px in from its edge, so the 2px
        // stroke stays inside the view.
        RectF arcRectF1 = new RectF(1, 0, imgHeight + 1, imgHeight);
        canvas.drawArc(arcRectF1, 90, 180, false, mPaint);
        RectF arcRectF2 = new RectF(imgWidth - imgHeight - 1, 0, imgWidth - 1, imgHeight);
        canvas.drawArc(arcRectF2, -90, 180, false, mPaint);

        canvas.drawLine(imgHeight / 2, 1, imgWidth - imgHeight / 2, 1, mPaint);
        canvas.drawLine(imgHeight / 2, imgHeight, imgWidth - imgHeight / 2, imgHeight, mPaint);

        mPaint.setColor(mBackColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawArc(arcRectF1, 90, 180, true, mPaint);
        canvas.drawArc(arcRectF2, -90, 180, true, mPaint);
        RectF rectF1 = new RectF(
                imgHeight / 2, 1, imgWidth - imgHeight / 2, imgHeight);
        canvas.drawRect(rectF1, mPaint);

        mPaint.setColor(mBarColor); // 进度条
        // Bar length in pixels: width 300 at progress 50 gives 300 / 100 * 50 = 150.
        float widthProgress = imgWidth * 1.0f / mMaxProgress * mProgress;
        if (widthProgress > 0) {
            // A bar no longer than the height cannot hold two caps, so it is drawn as one circle
            // and widthProgress is raised to the height to place the text after it. For example,
            // width 300, height 40 and progress 10 give 30, which becomes 40.
            if (widthProgress <= imgHeight) {
                canvas.drawCircle(imgHeight / 2, imgHeight / 2, imgHeight / 2 - 1, mPaint);
                widthProgress = imgHeight;
            } else {
                canvas.drawArc(arcRectF1, 90, 180, true, mPaint);
                RectF arcRectF3 = new RectF(
                        widthProgress - imgHeight, 0, widthProgress, imgHeight);
                canvas.drawArc(arcRectF3, -90, 180, true, mPaint);
                // Runs 1px past the right cap's centre so no seam shows between rectangle and cap.
                RectF rectF2 = new RectF(
                        imgHeight / 2f, 0, widthProgress - imgHeight / 2f + 1, imgHeight);
                canvas.drawRect(rectF2, mPaint);
            }
        }

        // 处理文字
        mPaint.setTextSize(imgHeight / 1.2f);
        float measureTextWidth = mPaint.measureText(progress);
        // If more than 40px remain left of the text, it goes inside the bar 10px before its end in
        // mTextColor; otherwise it goes 10px past the bar in mDefaultColor.
        float xPos = widthProgress - measureTextWidth; // 获取文字起始位置
        String showString; //显示的字符串
        float yPos; // 获取文字的Y轴起始位置
        if (xPos > 40) { // 根据进度颜色变化调整色值
            xPos -= 10;
            showString = progress;
            mPaint.setColor(mTextColor);
        } else {
            xPos = widthProgress + 10;
            showString = progress;
            mPaint.setColor(mDefaultColor);
        }
        // Ascent is negative, so subtracting half of it and half the descent puts the middle of
        // the glyphs at the middle of the view.
        yPos = ((getMeasuredHeight() / 2f) - (mPaint.getFontMetrics().ascent / 2f) - mPaint.getFontMetrics().descent / 2f);
        if (mProgress > 0) {
            canvas.drawText(showString, xPos, yPos, mPaint);
        }
    }

    /**
     * Values above 100 become 100 and negatives become 0; invalidate schedules a repaint.
     */
    public void setProgress(int progress) {
        if (progress > 100) {
            mProgress = 100;
        } else if (progress < 0) {
            mProgress = 0;
        } else {
            mProgress = progress;
        }
        invalidate();
    }
}
