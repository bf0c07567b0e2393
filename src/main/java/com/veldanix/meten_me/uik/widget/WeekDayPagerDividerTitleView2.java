package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookData;

/**
 * First day after a change of week: a day tab with a vertical line on its left edge marking where
 * the week changes.
 */
public class WeekDayPagerDividerTitleView2 extends WeekDayPagerTitleView {
    private final Paint mLinePaint = new Paint();
    private final int mInset;

    public WeekDayPagerDividerTitleView2(Context context, BookData data) {
        // A null title makes the tab show the weekday.
        super(context, data, null);
        mLinePaint.setColor(getResources().getColor(R.color.divider_module));
        mLinePaint.setStrokeWidth(DensityUtils.dip2px(context, 1));
        mInset = DensityUtils.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the text at x=0, stopping 10dp short of the top and bottom.
        canvas.drawLine(0, mInset, 0, getHeight() - mInset, mLinePaint);
    }
}
