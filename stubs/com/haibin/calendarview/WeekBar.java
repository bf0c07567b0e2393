// Working replacement for the calendarview library's WeekBar: the weekday header row above the
// calendar; subclasses inflate their labels and react to the hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** @param weekStart 1 Sunday, 2 Monday, 7 Saturday */
    protected void onWeekStartChange(int weekStart) {
    }

    /** Index of the day's label for a week starting on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return CalendarView.column(CalendarView.epochDay(calendar.getYear(), calendar.getMonth(), calendar.getDay()), weekStart);
    }
}
