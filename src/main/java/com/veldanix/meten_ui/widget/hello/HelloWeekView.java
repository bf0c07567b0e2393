/*
 * Draws each day cell of a single-week row for the calendar library's WeekView, with the same look
 * as HelloMonthView. Selected and scheme days get a circle, every day gets its number, and a
 * label, dot or corner drawable is chosen by the TYPE_ codes that HelloMonthView defines. With
 * only one row there is no y offset, so every vertical position is measured from the top of the
 * view. Drawing today's text also posts a WeekEvent so that HelloWeekBar relabels its header.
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
import com.haibin.calendarview.WeekView;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_ui.R;

import org.greenrobot.eventbus.EventBus;

public class HelloWeekView extends WeekView {

    private Paint mPointPaint=new Paint();
    private int mRadius;
    private int mPadding;
    private int mPointColor=Color.parseColor("#FFFF5337");
    private int mSelectTextColor= Color.WHITE;
    private int mCurrentDayTextColor;
    /**
     * 类似于scheme
     */
    private int mSchemeColor= Color.parseColor("#FFF2F4F5");
    private int mOtherMonthColor= Color.parseColor("#4dcccccc");
    private int mDefaultTextColor= Color.parseColor("#ffcccccc");
    private float mSchemeBaseLine;
    private Paint mTextPaint;
    private Paint mSchemeBasicPaint;
    private float mCircleRadius;

    private int drawableOffset;
    private Drawable completeDrawable;
    private float mPointRadius;

    public HelloWeekView(Context context) {
        super(context);

        mCurrentDayTextColor =context.getResources().getColor(R.color.theme);

        // These are the base class's own paints, so the monospace typeface also applies to the
        // library's own text drawing.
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

        // Bounds are fixed at the intrinsic size; onDrawText moves the drawable by translating the
        // canvas.
        completeDrawable = context.getDrawable(R.drawable.ic_hello_complete);
        completeDrawable.setBounds(0, 0, completeDrawable.getIntrinsicWidth(), completeDrawable.getIntrinsicHeight());
        drawableOffset= DensityUtils.dip2px(context,2);
    }

    /**
     * 此方法在绘制之前调用
     */
    @Override
    protected void onPreviewHook() {
        // The radius is half the shorter cell side minus double padding; for example, a 120x90
        // cell with 6 px padding gives (90 - 12) / 2 = 39.
        mRadius = Math.min(mItemWidth, mItemHeight) - 2 * mPadding ;
        mRadius = mRadius / 2;
        Paint.FontMetrics fontMetrics = mCurMonthTextPaint.getFontMetrics();
        // The number's baseline is a quarter of the cell height plus half the text height plus
        // padding, measured from the view's top.
        mTextBaseLine = mItemHeight / 4 + (fontMetrics.descent - fontMetrics.ascent) / 2 + mPadding;

        Paint.FontMetrics fontMetrics2 = mSchemeBasicPaint.getFontMetrics();
        // The label baseline is half the cell height plus one line height of the label paint,
        // which puts the label under the number.
        mSchemeBaseLine = mItemHeight/2 + (fontMetrics2.descent - fontMetrics2.ascent);
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        // Returning false keeps the base view from drawing the scheme circle over a selected day.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // The vertical center is half the item height because the week row has no y offset.
        int cy = mItemHeight / 2;
        mSchemePaint.setColor(mSchemeColor);
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        if (calendar.isCurrentDay()&&calendar.isCurrentMonth()){
            // The event is posted on every draw pass that renders today, not just once;
            // HelloWeekBar handles it on the main thread.
            EventBus.getDefault().post(new HelloWeekBar.WeekEvent(calendar));
        }
        //设置文字颜色
        int color;
        // Color priority runs: selected, then today in the current month, then other months, then
        // the default.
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
            case HelloMonthView.TYPE_BACK:
                resultStr="回放";
                break;
            case HelloMonthView.TYPE_BACK_P:
                resultStr="回放";
                break;
            case HelloMonthView.TYPE_LIVE:
                resultStr="直播";
                break;
            case HelloMonthView.TYPE_WAITING:
                resultStr="待上";
                break;
        }
        //设置坐标
        float x2=x+mItemWidth/2;
        float y2;
        // With no label, the number drops by an eighth of the cell height, for example about 11 px
        // in a 90 px cell.
        if (TextUtils.isEmpty(resultStr)){
            y2=mTextBaseLine+mItemHeight/8;
        }else {
            y2=mTextBaseLine;
        }

        canvas.drawText(String.valueOf(calendar.getDay()), x2, y2, mTextPaint);

        if (!TextUtils.isEmpty(resultStr)){
            mSchemeBasicPaint.setColor(color);
            canvas.drawText(resultStr,x2,mSchemeBaseLine, mSchemeBasicPaint);

            if (calendar.getSchemeColor() == HelloMonthView.TYPE_BACK_P){
                // The dot's center is 2 * radius + padding from the cell's left edge, with its top
                // on the padding line.
                canvas.drawCircle(x + mRadius * 2 + mPadding, mPadding + mPointRadius, mPointRadius, mPointPaint);
            }

            if (calendar.getSchemeColor() == HelloMonthView.TYPE_BACK){
                // Right-aligned drawableOffset px from the cell's right edge and placed at the top
                // of the view. save and restore keep the translation from affecting later cells.
                float startX = x + mItemWidth - completeDrawable.getIntrinsicWidth() - drawableOffset;
                float startY = 0;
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
        // Rounds by adding 0.5 before truncating; for example, 2 dp at density 1.5 is 3.0 + 0.5,
        // which gives 3.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
