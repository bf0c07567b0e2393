/*
 * Lays out a list of BookTime entries as rounded chips that wrap into rows, each showing the
 * entry's begin description. Both calculateHeight and onDraw walk the list in order and call
 * TimeDrawable.setText for each entry. That call measures the text into the shared rect and rectF
 * fields and sets the color on the shared textPaint. getIntrinsicWidth, getIntrinsicHeight and
 * draw then read that state, so setText must come first for every item. onMeasure sizes the height
 * from the wrapped row count, and onDraw places chips left to right, dropping one chip height plus
 * the divider whenever the next chip would pass the measured width.
 */
package com.veldanix.meten_ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.veldanix.meten.entity.BookTime;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_ui.R;

import java.util.List;

public class ClassRoomTimeView extends View {
    private List<BookTime> mTexts;
    private Paint bgPaint = new Paint();
    private int bgColor;
    /**
     * Shared with TimeDrawable, and holds the latest text bounds measured against a baseline at
     * y=0, so its top is negative.
     */
    private Rect rect = new Rect();
    private TextPaint textPaint = new TextPaint();
    private RectF rectF = new RectF();
    private final int radius = 10;
    private int paddingTop;
    private int paddingLeftAndRight;
    private TimeDrawable timeDrawable;
    private int textColor;

    /**
     * Gap in pixels between chips in a row and between rows (3 dp).
     */
    private int dividerWidth;

    public ClassRoomTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Asks for a new measure because the row count and so the height may change, and for a redraw
     * because the content changes.
     */
    public void setTexts(List<BookTime> texts) {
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

        // super.onMeasure runs first so that getMeasuredWidth, read inside calculateHeight,
        // already holds the width that wrapping is computed against.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, calculateHeight() + getPaddingTop() + getPaddingBottom());
        requestLayout();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Re-applies the current list so that layout and drawing are requested again after the
        // state is restored.
        setTexts(mTexts);
    }

    private int calculateHeight() {
        if (mTexts == null || mTexts.isEmpty()) {
            return 0;
        }

        // Example with a measured width of 100, a divider of 3 and three chips 40 wide and 20
        // high: 40<100 gives width 43, 83<100 gives 86, and 126 is not below 100, so row becomes 2
        // and width 43. The result is 2*20+1*3 = 43.
        int row = 1;
        int width = 0;
        for (int i = 0; i < mTexts.size(); i++) {
            BookTime bookTime = mTexts.get(i);
            timeDrawable.setText(bookTime);
            int newWidth = width + timeDrawable.getIntrinsicWidth();
            if (newWidth < getMeasuredWidth()) {
                width = newWidth + dividerWidth;
            } else {
                // The chip that overflowed starts the new row, so the running width restarts at
                // its own width plus the gap.
                width = timeDrawable.getIntrinsicWidth() + dividerWidth;
                row++;
            }
        }

        // Every row uses the height of the last chip measured.
        return row * timeDrawable.getIntrinsicHeight() + (row - 1) * dividerWidth; //最后不需要dividerWidth
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty list passes this check and simply draws nothing.
        if (mTexts == null) {
            return;
        }
        canvas.save();
        // Only the top padding offsets the chips; left padding is not applied.
        canvas.translate(0, getPaddingTop());
        int width = 0;
        int height = 0;
        for (int i = 0; i < mTexts.size(); i++) {
            BookTime bookTime = mTexts.get(i);
            timeDrawable.setText(bookTime);
            int itemWidth = timeDrawable.getIntrinsicWidth();
            int itemHeight = timeDrawable.getIntrinsicHeight();
            // 如果当前item超出了整行的宽度，那么换行
            if (width + itemWidth > getMeasuredWidth()) {
                // A chip wider than the whole row triggers this even when width is 0, so it is
                // pushed down a row; calculateHeight counts that row too.
                width = 0;
                height += (itemHeight + dividerWidth);
            }
            canvas.save();
            // drawText at y=0 places the baseline there; shifting down by the negative rect top is
            // what moves the chip's top edge to the row top.
            canvas.translate(width, height - rectF.top);
            timeDrawable.draw(canvas);
            // Advance past this chip plus the gap before the next one.
            width += itemWidth + dividerWidth;
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Measures and paints one chip using the outer view's paints and rect fields, so only the
     * geometry of the most recently set chip exists at any time.
     */
    class TimeDrawable extends Drawable{

        private String text;
        private BookTime bookTime;

        public void setText(BookTime bookTime){
            this.text = bookTime.getBeginDes();
            this.bookTime = bookTime;
            // A null description would throw here at text.length().
            textPaint.getTextBounds(text, 0, text.length(), rect);
            rect.right += paddingLeftAndRight * 2;
            // Bottom grows by twice paddingTop while top stays put, and draw shifts the text down
            // by paddingTop, which leaves equal space above and below the glyphs; the same holds
            // horizontally for paddingLeftAndRight.
            rect.bottom += paddingTop * 2;
            rectF.set(rect);

            // Entries that cannot be booked are drawn in red, and that color stays on the shared
            // textPaint until the next setText.
            if (bookTime.isCanBook()) {
                textPaint.setColor(textColor);
            } else {
                textPaint.setColor(Color.RED);
            }
        }

        /**
         * Rounded up so that the integer layout math never cuts off part of the chip.
         */
        public int getIntrinsicHeight() {
            return (int) Math.ceil(rectF.bottom - rectF.top);
        }


        @Override
        public int getIntrinsicWidth() {
            return (int) Math.ceil(rectF.right - rectF.left);
        }

        @Override
        public void draw(Canvas canvas) {
            // Drawn in the canvas space that onDraw has already translated to this chip's slot.
            canvas.drawRoundRect(rectF, radius, radius, bgPaint);
            canvas.save();
            canvas.translate(paddingLeftAndRight, paddingTop);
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
