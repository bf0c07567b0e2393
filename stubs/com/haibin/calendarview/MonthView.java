// Working replacement for the calendarview library's MonthView: one month page of 6 x 7 days,
// each drawn through the subclass hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** @return true to draw the scheme background under the selection too */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void onDrawDay(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        if (isSelected ? onDrawSelected(canvas, day, x, y, hasScheme) && hasScheme : hasScheme) {
            onDrawScheme(canvas, day, x, y);
        }
        onDrawText(canvas, day, x, y, hasScheme, isSelected);
    }
}
