/*
 * Shows the weekday header row from an inflated layout and relabels its child text views whenever
 * the first day of the week changes; date selection leaves the bar unchanged.
 */
package com.veldanix.meten_ui.widget.punch;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.veldanix.meten_ui.R;

public class PunchWeekBar extends WeekBar {

    public PunchWeekBar(Context context) {
        super(context);
        // Attaches the layout's children directly to this bar; onWeekStartChange casts every child
        // to TextView.
        LayoutInflater.from(context).inflate(R.layout.m_week_bar, this, true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.content));
    }

    /**
     * @param calendar 日历calendar
     * @param curIndex calendar card的索引
     * @param isSelect 是否是点击选择的日历
     */
    @Override
    protected void onDateSelected(Calendar calendar, int curIndex, boolean isSelect) {

    }

    /**
     * @param week 开始星期
     */
    @Override
    protected void onWeekStartChange(int week) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setText(getWeekString(i, week));
        }
    }

    /**
     * 按照一星期开始时间重新定义星期数据
     *
     * @param pos  pos
     * @param week week
     * @return String
     */
    private String getWeekString(int pos, int week) {
        String[] weeksArray = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        // Week 1 maps positions straight to the array; week 2 shifts forward by one, so pos 0
        // reads index 1 and pos 6 wraps to 0; any other value shifts back by one, so pos 0 reads
        // index 6.
        if (week == 1) {
            return weeksArray[pos];
        } else if (week == 2) {
            return weeksArray[pos == 6 ? 0 : pos + 1];
        } else {
            return weeksArray[pos == 0 ? 6 : pos - 1];
        }
    }

}
