// Working replacement for the calendarview library's CalendarLayout: the vertical container of a
// CalendarView and its content; shrink() folds the calendar to the week row.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Folds at once, with no animation, unlike the library's CalendarLayout, which animates the
     * shrink.
     */
    public void shrink() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) ((CalendarView) getChildAt(i)).setMonthMode(false);
        }
    }
}
