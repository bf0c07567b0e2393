// Working replacement for the calendarview library: the shared base of MonthView and WeekView
// (paints, cell size, scheme lookup, selection and day taps).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

abstract class BaseView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CalendarView mCalendarView;
    private List<Calendar> mDays;

    BaseView(Context context) {
        super(context);
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurMonthLunarTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    void setup(CalendarView calendarView, List<Calendar> days) {
        mCalendarView = calendarView;
        mDays = days;
        mCurMonthTextPaint.setTextSize(calendarView.mDayTextSize);
        mCurMonthLunarTextPaint.setTextSize(calendarView.mLunarTextSize);
        mSelectedPaint.setColor(calendarView.mSelectedColor);
        mSchemePaint.setColor(calendarView.mSchemeColor);
    }

    /** Called before each drawing pass, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /**
     * Each day cell is drawn through this one method in this stub, unlike the calendarview
     * library, whose MonthView and WeekView split it into onDrawSelected, onDrawScheme and
     * onDrawText.
     */
    abstract void onDrawDay(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        // Cell height here is the view height over the number of week rows (42 days give 6 rows),
        // unlike the library, which takes a fixed item height from the calendar's settings.
        mItemHeight = getHeight() / (mDays.size() / 7);
        onPreviewHook();
        String selected = mCalendarView.mSelected.toString();
        for (int i = 0; i < mDays.size(); i++) {
            Calendar day = mDays.get(i);
            // the marks are looked up on every pass, so added or replaced scheme dates show at once
            Calendar scheme = mCalendarView.mSchemes.get(day.toString());
            day.setScheme(scheme == null ? null : scheme.getScheme());
            day.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
            onDrawDay(canvas, day, i % 7 * mItemWidth, i / 7 * mItemHeight, scheme != null,
                    day.isCurrentMonth() && day.toString().equals(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int i = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (i >= 0 && i < mDays.size()) mCalendarView.onDayClick(mDays.get(i));
        }
        return true;
    }
}
