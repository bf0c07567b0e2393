// Working replacement for the calendarview library's WeekView: one week row of 7 days, each drawn
// through the subclass hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** @return true to draw the scheme background under the selection too */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    void onDrawDay(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        if (isSelected ? onDrawSelected(canvas, day, x, hasScheme) && hasScheme : hasScheme) {
            onDrawScheme(canvas, day, x);
        }
        onDrawText(canvas, day, x, hasScheme, isSelected);
    }
}
