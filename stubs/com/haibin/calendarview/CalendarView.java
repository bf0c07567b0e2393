// Working replacement for the calendarview library's CalendarView: a week bar over a pager of month
// pages (week pages once folded), with scheme marks, a selected day, a date range and listeners.
// Layout attributes (declare-styleable CalendarView): month_view, week_view, week_bar_view (class
// names), calendar_height (row height), selected_theme_color, scheme_theme_color, day_text_size,
// lunar_text_size.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldanix.meten_me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CalendarView extends LinearLayout {
    private static final long DAY = 86400000L;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    /**
     * The week always starts on Sunday here, while the library lets the layout choose Sunday,
     * Monday or Saturday as the first day.
     */
    private static final int WEEK_START = 1; // Sunday

    final Map<String, Calendar> mSchemes = new HashMap<>();
    Calendar mSelected;
    final int mSelectedColor;
    final int mSchemeColor;
    final float mDayTextSize;
    final float mLunarTextSize;

    private final String mMonthViewClass;
    private final String mWeekViewClass;
    private final int mItemHeight;
    private final int mTouchSlop;
    private final WeekBar mWeekBar;
    private final ViewPager mPager;
    private long mMin = epochDay(1971, 1, 1);
    private long mMax = epochDay(2100, 12, 31);
    private boolean mMonthMode = true;
    private boolean mSwitching;
    private int mReportedYear;
    private int mReportedMonth;
    private float mDownX;
    private float mDownY;

    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;
    private OnYearChangeListener mYearListener;
    private OnWeekChangeListener mWeekListener;
    private OnViewChangeListener mViewListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mMonthViewClass = a.getString(R.styleable.CalendarView_month_view);
        mWeekViewClass = a.getString(R.styleable.CalendarView_week_view);
        String weekBarClass = a.getString(R.styleable.CalendarView_week_bar_view);
        mItemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, dp(56, TypedValue.COMPLEX_UNIT_DIP));
        mSelectedColor = a.getColor(R.styleable.CalendarView_selected_theme_color, 0xFF046CEA);
        mSchemeColor = a.getColor(R.styleable.CalendarView_scheme_theme_color, 0xFFEEEEEE);
        mDayTextSize = a.getDimension(R.styleable.CalendarView_day_text_size, dp(16, TypedValue.COMPLEX_UNIT_SP));
        mLunarTextSize = a.getDimension(R.styleable.CalendarView_lunar_text_size, dp(10, TypedValue.COMPLEX_UNIT_SP));
        a.recycle();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mWeekBar = weekBarClass == null ? new WeekBar(context) : (WeekBar) create(weekBarClass);
        addView(mWeekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPager = new ViewPager(context);
        // Month pages always have six rows here, while the library can also show only the rows a
        // month needs.
        addView(mPager, LayoutParams.MATCH_PARENT, 6 * mItemHeight);

        mSelected = day(today());
        mReportedYear = mSelected.getYear();
        mReportedMonth = mSelected.getMonth();
        mPager.setAdapter(new Pages());
        mPager.setCurrentItem(page(mSelected), false);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mSwitching) onPage(position);
            }
        });
        mWeekBar.onWeekStartChange(WEEK_START);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewListener = listener;
    }

    /** Days outside the range are drawn but report onCalendarOutOfRange when tapped. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMin = epochDay(minYear, minMonth, minDay);
        mMax = epochDay(maxYear, maxMonth, maxDay);
        mSwitching = true;
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(page(mSelected), false);
        mSwitching = false;
    }

    /** Selects the day (onCalendarSelect with isClick false) and shows its page. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar d = day(epochDay(year, month, day));
        select(d, false);
        mPager.setCurrentItem(page(d), false);
    }

    public void scrollToNext() {
        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
    }

    public void scrollToPre() {
        mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
    }

    public void updateWeekBar() {
        mWeekBar.onWeekStartChange(WEEK_START);
        mWeekBar.onDateSelected(mSelected, WEEK_START, false);
    }

    /** Replaces the marks; keys are Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        addSchemeDate(schemes);
    }

    public Map<String, Calendar> getSchemeDate() {
        return mSchemes;
    }

    public void addSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.putAll(schemes);
        refresh();
    }

    public void addSchemeDate(Calendar scheme) {
        mSchemes.put(scheme.toString(), scheme);
        refresh();
    }

    /** Month pages or week pages; a vertical drag over the calendar switches too. */
    void setMonthMode(boolean monthMode) {
        if (mMonthMode == monthMode) return;
        mMonthMode = monthMode;
        mPager.getLayoutParams().height = (monthMode ? 6 : 1) * mItemHeight;
        mSwitching = true;
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(page(mSelected), false);
        mSwitching = false;
        mPager.requestLayout();
        if (mViewListener != null) mViewListener.onViewChange(monthMode);
        if (!monthMode && mWeekListener != null) mWeekListener.onWeekChange(days(mPager.getCurrentItem()));
    }

    /**
     * In this stub the view folds and opens itself on a vertical drag, while in the library that
     * drag is handled by the enclosing CalendarLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                setMonthMode(dy > 0); // down opens the month, up folds to the week
                return true;
            }
        }
        return false;
    }

    void onDayClick(Calendar day) {
        long e = epochDay(day.getYear(), day.getMonth(), day.getDay());
        if (e < mMin || e > mMax) {
            if (mSelectListener != null) mSelectListener.onCalendarOutOfRange(day);
            return;
        }
        Calendar d = day(e);
        select(d, true);
        mPager.setCurrentItem(page(d)); // a tapped day of the next or previous month opens that month
    }

    /** A swiped-to page keeps the selection if it shows it, else selects today or its first day in range. */
    private void onPage(int position) {
        List<Calendar> days = days(position);
        if (!mMonthMode && mWeekListener != null) mWeekListener.onWeekChange(days);
        Calendar pick = null;
        for (Calendar d : days) {
            long e = epochDay(d.getYear(), d.getMonth(), d.getDay());
            if (!d.isCurrentMonth() || e < mMin || e > mMax) continue;
            if (d.toString().equals(mSelected.toString())) return;
            if (pick == null || d.isCurrentDay()) pick = d;
        }
        select(pick, false);
    }

    private void select(Calendar day, boolean isClick) {
        mSelected = day;
        if (day.getYear() != mReportedYear && mYearListener != null) mYearListener.onYearChange(day.getYear());
        if ((day.getYear() != mReportedYear || day.getMonth() != mReportedMonth) && mMonthListener != null) {
            mMonthListener.onMonthChange(day.getYear(), day.getMonth());
        }
        mReportedYear = day.getYear();
        mReportedMonth = day.getMonth();
        mWeekBar.onDateSelected(day, WEEK_START, isClick);
        if (mSelectListener != null) mSelectListener.onCalendarSelect(day, isClick);
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < mPager.getChildCount(); i++) mPager.getChildAt(i).invalidate();
    }

    private int page(Calendar d) {
        if (mMonthMode) {
            Calendar min = day(mMin);
            return (d.getYear() - min.getYear()) * 12 + d.getMonth() - min.getMonth();
        }
        return (int) ((epochDay(d.getYear(), d.getMonth(), d.getDay()) - weekStart(mMin)) / 7);
    }

    private List<Calendar> days(int page) {
        List<Calendar> days = new ArrayList<>();
        if (mMonthMode) {
            Calendar min = day(mMin);
            int months = min.getYear() * 12 + min.getMonth() - 1 + page;
            int month = months % 12 + 1;
            long start = weekStart(epochDay(months / 12, month, 1));
            for (int i = 0; i < 42; i++) {
                Calendar d = day(start + i);
                d.currentMonth = d.getMonth() == month;
                days.add(d);
            }
        } else {
            long start = weekStart(mMin) + 7L * page;
            for (int i = 0; i < 7; i++) days.add(day(start + i));
        }
        return days;
    }

    private View create(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }

    private int dp(float value, int unit) {
        return (int) TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private static long today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return epochDay(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * The lunar text of a day is never filled here, unlike the library, which gives each day its
     * lunar date.
     */
    private static Calendar day(long epochDay) {
        java.util.Calendar c = java.util.Calendar.getInstance(UTC);
        c.setTimeInMillis(epochDay * DAY);
        Calendar d = new Calendar();
        d.setYear(c.get(java.util.Calendar.YEAR));
        d.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        d.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        d.currentDay = epochDay == today();
        d.currentMonth = true;
        return d;
    }

    static long epochDay(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance(UTC);
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis() / DAY;
    }

    /** Column of the day in a week starting on weekStart (1 Sunday .. 7 Saturday); day 0 was a Thursday. */
    static int column(long epochDay, int weekStart) {
        return (int) Math.floorMod(epochDay + 4 - (weekStart - 1), 7L);
    }

    private static long weekStart(long epochDay) {
        return epochDay - column(epochDay, WEEK_START);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return page(day(mMax)) + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseView view = (BaseView) create(mMonthMode ? mMonthViewClass : mWeekViewClass);
            view.setup(CalendarView.this, days(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE; // pages are rebuilt after a range or month/week change
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
