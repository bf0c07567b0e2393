/*
 * Draws each day cell of the month grid for the calendar library's MonthView. Before drawing,
 * onPreviewHook derives the circle radius and the two text baselines from the cell size, and the
 * three draw callbacks use those values. A selected day gets a filled circle and a scheme day gets
 * a circle in a fixed scheme color. The text pass writes the day number and, when the calendar's
 * scheme color field holds one of the TYPE_ codes, a label below it. It also draws a dot for
 * TYPE_BACK_P or a corner drawable for TYPE_BACK.
 */
package com.veldanix.meten_ui.widget.hello;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_ui.R;

public class HelloMonthView extends MonthView {

    /**
     * Type codes compared against Calendar.getSchemeColor() rather than used as colors;
     * HelloWeekView reuses them. TYPE_BACK and TYPE_BACK_P share a label and differ only in the
     * marker drawn.
     */
    public static final int TYPE_BACK = 1;  // 回放课程
    public static final int TYPE_BACK_P = 11;  // 回放课程
    public static final int TYPE_LIVE = 2;  // 直播课程
    public static final int TYPE_WAITING = 3;  // 待上课程

    private Paint mPointPaint=new Paint();
    private int mRadius;
    private int mPadding;
    private float mPointRadius;
    private int mPointColor=Color.parseColor("#FFFF5337");
    private int mSelectTextColor= Color.WHITE;
    private int mCurrentDayTextColor;
    private int mSchemeColor= Color.parseColor("#FFF2F4F5");
    private int mOtherMonthColor= Color.parseColor("#4dcccccc");
    private int mDefaultTextColor= Color.parseColor("#ffcccccc");
    private float mSchemeBaseLine;
    private Paint mTextPaint;
    private Paint mSchemeBasicPaint;
    private float mCircleRadius;

    private int drawableOffset;
    private Drawable completeDrawable;

    public HelloMonthView(Context context) {
        super(context);

        mCurrentDayTextColor =context.getResources().getColor(R.color.theme);

        // These are the base class's own paints, so the typeface change also affects the library's
        // day and lunar text drawing.
        mTextPaint=mCurMonthTextPaint;
        mTextPaint.setTypeface(Typeface.MONOSPACE);

        mSchemeBasicPaint=mCurMonthLunarTextPaint;
        mSchemeBasicPaint.setTypeface(Typeface.MONOSPACE);

        mPointPaint.setColor(mPointColor);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);

        mCircleRadius = dipToPx(getContext(), 7f);
        mPadding = dipToPx(getContext(), 2f);
        mPointRadius = dipToPx(context, 5f);

        // Bounds are set once to the intrinsic size; onDrawText places the drawable by translating
        // the canvas instead of moving the bounds.
        completeDrawable = context.getDrawable(R.drawable.ic_hello_complete);
        completeDrawable.setBounds(0, 0, completeDrawable.getIntrinsicWidth(), completeDrawable.getIntrinsicHeight());
        drawableOffset= DensityUtils.dip2px(context,2);
    }

    /**
     * 此方法在绘制之前调用
     */
    @Override
    protected void onPreviewHook() {
        // The radius is half the shorter cell side minus padding on both sides; for example, a
        // 100x80 cell with 4 px padding gives (80 - 8) / 2 = 36.
        mRadius = Math.min(mItemWidth, mItemHeight) - 2 * mPadding ;
        mRadius = mRadius / 2;
        Paint.FontMetrics fontMetrics = mCurMonthTextPaint.getFontMetrics();
        // The day-number baseline is a quarter of the cell height plus half the text height plus
        // padding, which leaves room below for the label at mSchemeBaseLine.
        mTextBaseLine = mItemHeight / 4 + (fontMetrics.descent - fontMetrics.ascent) / 2 + mPadding;

        Paint.FontMetrics fontMetrics2 = mSchemeBasicPaint.getFontMetrics();
        // The label baseline is half the cell height plus one full line height of the label paint.
        mSchemeBaseLine = mItemHeight/2 + (fontMetrics2.descent - fontMetrics2.ascent);
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        // Returning false keeps the base view from also drawing the scheme circle over a selected
        // day.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        mSchemePaint.setColor(mSchemeColor);
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        //设置文字颜色
        int color;
        // Color priority runs: selected, then today in the current month, then days of other
        // months, then the default.
        if (isSelected){
            color=mSelectTextColor;
        }else if (calendar.isCurrentDay()&&calendar.isCurrentMonth()){
            color=mCurrentDayTextColor;
        }else if (!calendar.isCurrentMonth()){
            color=mOtherMonthColor;
        }else {
            color=mDefaultTextColor;
        }
        mTextPaint.setColor(color);

        //设置文字内容
        String resultStr="";
        switch (calendar.getSchemeColor()){
            case TYPE_BACK:
                resultStr="回放";
                break;
            case TYPE_BACK_P:
                resultStr="回放";
                break;
            case TYPE_LIVE:
                resultStr="直播";
                break;
            case TYPE_WAITING:
                resultStr="待上";
                break;
        }
        //设置坐标
        float x2=x+mItemWidth/2;
        float y2;
        // With no label, the number moves down by an eighth of the cell height to sit nearer the
        // middle, for example 10 px in an 80 px cell.
        if (TextUtils.isEmpty(resultStr)){
            y2=y+mTextBaseLine+mItemHeight/8;
        }else {
            y2=y+mTextBaseLine;
        }

        canvas.drawText(String.valueOf(calendar.getDay()), x2, y2, mTextPaint);

        if (!TextUtils.isEmpty(resultStr)){
            mSchemeBasicPaint.setColor(color);
            canvas.drawText(resultStr,x2,y+mSchemeBaseLine, mSchemeBasicPaint);

            if (calendar.getSchemeColor() == TYPE_BACK_P){
                // The dot's center x is 2 * radius + padding into the cell, for example 76 px with
                // radius 36 and padding 4. Its top edge sits on the padding line.
                canvas.drawCircle(x + mRadius * 2 + mPadding, y + mPadding + mPointRadius, mPointRadius, mPointPaint);
            }
            if (calendar.getSchemeColor() == TYPE_BACK){
                // Right-aligns the drawable drawableOffset px from the cell's right edge, at the
                // cell's top. save and restore undo the translation so later cells are drawn at
                // their own positions.
                float startX = x + mItemWidth - completeDrawable.getIntrinsicWidth() - drawableOffset;
                float startY = y ;
                canvas.save();
                canvas.translate(startX, startY);
                completeDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }


    /**
     * dp转px
     *
     * @param context context
     * @param dpValue dp
     * @return px
     */
    private static int dipToPx(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; for example, 5 dp at
        // density 2.75 is 13.75 + 0.5, which gives 14.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
