/*
 * Draws a list of plain strings as rounded chips that wrap into rows. calculateHeight and onDraw
 * each feed every string to TimeDrawable.setText, which writes the padded text bounds into the
 * view's shared rect and rectF. getIntrinsicWidth, getIntrinsicHeight and draw then read those
 * bounds, so each must follow a setText call for the same item. The measured height is the wrapped
 * row count times the chip height plus the gaps between rows.
 */
package com.veldanix.meten_ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_ui.R;

import java.util.List;

public class ClassRoomTimeView2 extends View {
    /**
     * Strings to show; null or empty yields zero content height.
     */
    private List<String> mTexts;
    private Paint bgPaint = new Paint();
    private int bgColor;
    private Rect rect = new Rect();
    private TextPaint textPaint = new TextPaint();
    private RectF rectF = new RectF();
    private final int radius = 10;
    private int paddingTop;
    private int paddingLeftAndRight;
    private TimeDrawable timeDrawable;
    private int textColor;

    /**
     * Pixel gap (3 dp) used both between chips and between rows.
     */
    private int dividerWidth;

    public ClassRoomTimeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Triggers a re-measure because wrapping may change the height, and a redraw for the new text.
     */
    public void setTexts(List<String> texts) {
        mTexts = texts;
        requestLayout();
        invalidate();
    }

    private void init() {
        dividerWidth = DensityUtils.dip2px(getContext(), 3);
        bgColor = ContextCompat.getColor(getContext(), R.color.divider_module);
        bgPaint.setColor(bgColor);
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 15));
        textColor = textColor = ContextCompat.getColor(getContext(), R.color.text_normal);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        paddingTop = DensityUtils.dip2px(getContext(), 3);
        paddingLeftAndRight = DensityUtils.dip2px(getContext(), 5);
        timeDrawable = new TimeDrawable();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Run first so that calculateHeight can read the width already recorded by
        // super.onMeasure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, calculateHeight() + getPaddingTop() + getPaddingBottom());
        requestLayout();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Requests layout and drawing again for the list held when state is restored.
        setTexts(mTexts);
    }

    private int calculateHeight() {
        if (mTexts == null || mTexts.isEmpty()) {
            return 0;
        }

        // Example with a measured width of 90, a divider of 3 and chips 30, 50 and 20 wide: 30
        // gives width 33, 83 gives 86, and 106 is not below 90, so a second row starts at width
        // 23.
        int row = 1;
        int width = 0;
        for (int i = 0; i < mTexts.size(); i++) {
            timeDrawable.setText(mTexts.get(i));
            int newWidth = width + timeDrawable.getIntrinsicWidth();
            if (newWidth < getMeasuredWidth()) {
                width = newWidth + dividerWidth;
            } else {
                // The chip that did not fit opens the next row.
                width = timeDrawable.getIntrinsicWidth() + dividerWidth;
                row++;
            }
        }

        // The row height is taken from the last string measured, and gaps lie only between rows.
        return row * timeDrawable.getIntrinsicHeight() + (row - 1) * dividerWidth; //最后不需要dividerWidth
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTexts == null) {
            return;
        }
        canvas.save();
        // Chips start below the top padding, at x=0.
        canvas.translate(0, getPaddingTop());
        int width = 0;
        int height = 0;
        for (int i = 0; i < mTexts.size(); i++) {
            String text = mTexts.get(i);
            timeDrawable.setText(text);
            int itemWidth = timeDrawable.getIntrinsicWidth();
            int itemHeight = timeDrawable.getIntrinsicHeight();
            // 如果当前item超出了整行的宽度，那么换行
            if (width + itemWidth > getMeasuredWidth()) {
                // An item wider than the full row also lands here when width is 0, so it moves
                // down one row.
                width = 0;
                height += (itemHeight + dividerWidth);
            }
            canvas.save();
            // Text is drawn with its baseline at y=0, so offsetting by the negative bounds top
            // pushes the chip down so its top edge sits at the row top.
            canvas.translate(width, height - rectF.top);
            timeDrawable.draw(canvas);
            // Move right by this chip plus one gap.
            width += itemWidth + dividerWidth;
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Draws a single chip, reusing the outer rect, rectF and paints rather than fields of its own.
     */
    class TimeDrawable extends Drawable{

        private String text;

        public void setText(String text){
            this.text = text;
            // Bounds are relative to the text baseline, so rect.top is negative and rect.left may
            // be slightly off zero.
            textPaint.getTextBounds(text, 0, text.length(), rect);
            rect.right += paddingLeftAndRight * 2;
            // Only bottom and right are extended, and draw offsets the text by the same padding,
            // so it sits with equal margins inside the chip.
            rect.bottom += paddingTop * 2;
            rectF.set(rect);
        }

        public int getIntrinsicHeight() {
            // Ceil keeps fractional bounds from shrinking the chip in the integer layout.
            return (int) Math.ceil(rectF.bottom - rectF.top);
        }


        @Override
        public int getIntrinsicWidth() {
            return (int) Math.ceil(rectF.right - rectF.left);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rectF, radius, radius, bgPaint);
            canvas.save();
            canvas.translate(paddingLeftAndRight, paddingTop);
            // The baseline lies at y=0 inside the padded space, matching the bounds measured in
            // setText.
            canvas.drawText(text, 0, 0, textPaint);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }
}
