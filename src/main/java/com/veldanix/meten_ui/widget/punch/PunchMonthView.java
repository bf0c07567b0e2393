/*
 * Draws a custom month grid for the calendar library. onPreviewHook sizes a circle radius and two
 * text baselines from the cell size, onDrawScheme fills a circle behind marked days, and
 * onDrawText writes the day number plus an optional label below it. The constructor reuses the
 * library's month paints, so colors set while drawing text change those shared paints. Today's
 * date gets either the selected paint or the theme text color, depending on whether it is marked.
 */
package com.veldanix.meten_ui.widget.punch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.veldanix.meten_ui.R;

public class PunchMonthView extends MonthView {

    private int mDefaultTextColor;
    private int mCurrentDayTextColor;
    private int mRadius;
    /**
     * 内容padding
     */
    private int mPadding;
    /**
     * 文本底部坐标
     */
    private float mSchemeBaseLine;
    private Paint mTextPaint;
    private Paint mSchemeBasicPaint;

    public PunchMonthView(Context context) {
        super(context);
        mDefaultTextColor = ContextCompat.getColor(context, R.color.text_title);
        mCurrentDayTextColor = context.getResources().getColor(R.color.theme);
        // Same object as mCurMonthTextPaint, not a copy, so setColor in onDrawText also recolors
        // the library's paint.
        mTextPaint = mCurMonthTextPaint;
        mSchemeBasicPaint = mCurMonthLunarTextPaint;
        mSchemeBasicPaint.setTypeface(Typeface.MONOSPACE);
        // 2 dp in pixels; at density 3 this is 6.
        mPadding = dipToPx(getContext(), 2);
    }

    @Override
    protected void onPreviewHook() {
        // Runs before drawing; the radius fits the circle inside the cell minus padding on both
        // sides, e.g. a 100×80 cell with 6 px padding gives (80 - 12) / 2 = 34.
        mRadius = (Math.min(mItemWidth, mItemHeight) - mPadding * 2) / 2;
        Paint.FontMetrics fontMetrics = mCurMonthTextPaint.getFontMetrics();
        // mItemHeight / 4 is integer division, so in an 80 px cell the number's baseline starts at
        // 20 px, plus half the text height and the padding.
        mTextBaseLine = (mItemHeight / 4) + (fontMetrics.descent - fontMetrics.ascent) / 2 + mPadding;

        fontMetrics = mSchemeBasicPaint.getFontMetrics();
        // The label's baseline sits one text height below the cell's middle.
        mSchemeBaseLine = (mItemHeight / 2) + (fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * 绘制选择的日子
     *
     * @param canvas    canvas
     * @param calendar  日历calendar所代表的日子
     * @param x         日历Card x起点坐标
     * @param y         日历Card y起点坐标
     * @param hasScheme 是否是标记的日子
     * @return true 则绘制onDrawScheme，因为这里背景色是互斥的
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Nothing is drawn for the selection itself.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Today uses the selected paint; every other marked day uses the scheme paint.
        if (calendar.isCurrentMonth() && calendar.isCurrentDay()) {
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        } else {
            canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
        }

    }

    /**
     * 绘制文本
     *
     * @param canvas     canvas
     * @param calendar   日历calendar所代表的日期
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The label appears only on marked days whose scheme color is -1.
        String text = hasScheme && calendar.getSchemeColor() == -1 ? "课" : null;
        // Today keeps the theme color only when unmarked; marked days sit on a filled circle and
        // use the default color.
        int color = (calendar.isCurrentDay() && calendar.isCurrentMonth()) && !hasScheme ? mCurrentDayTextColor : mDefaultTextColor;
        mTextPaint.setColor(color);
        float xx = x + mItemWidth / 2;
        // Without a label, the number moves down by an eighth of the cell height so it sits lower
        // in the cell.
        float yy = TextUtils.isEmpty(text) ? y + mTextBaseLine + mItemHeight / 8 : y + mTextBaseLine;
        canvas.drawText(String.valueOf(calendar.getDay()), xx, yy, mTextPaint);

        if (!TextUtils.isEmpty(text)) {
            mSchemeBasicPaint.setColor(color);
            canvas.drawText(text, xx, y + mSchemeBaseLine, mSchemeBasicPaint);
        }
    }

    /**
     * dp转px
     *
     * @param context  context
     * @param dipValue dp
     * @return px
     */
    private static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest, e.g. 2 dp at density 2.625 gives 5.75, so
        // 5.
        return (int) (dipValue * scale + 0.5f);
    }

}
