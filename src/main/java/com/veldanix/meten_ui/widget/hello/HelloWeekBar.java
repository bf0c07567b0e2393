/*
 * Weekday header row whose labels mark days delivered by EventBus events. While attached, it is
 * registered on the default EventBus and handles two events. WeekEvent is a single day, posted by
 * HelloWeekView when it draws today. WeekEvent2 is a list of days. Each event first resets every
 * label to its weekday text and default color, then relabels the matching days. The device date
 * captured at construction is shown as the today text in the today color. The list from WeekEvent2
 * is kept and filters later WeekEvents.
 */
package com.veldanix.meten_ui.widget.hello;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.veldanix.meten_ui.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelloWeekBar extends WeekBar {

    public static class WeekEvent {
        public final Calendar calendar;

        public WeekEvent(Calendar calendar) {
            this.calendar = calendar;
        }
    }

    public static class WeekEvent2 {
        public final List<Calendar> calendar;

        public WeekEvent2(List<Calendar> calendar) {
            this.calendar = calendar;
        }
    }



    /**
     * Device date captured once at construction. Month gets + 1 because java.util.Calendar months
     * start at 0; this matches the library Calendar values compared in onDateSelected.
     */
    private int year,month,day;

    private int defaultColor=Color.parseColor("#FFCCCCCC");
    private int todayColor=Color.parseColor("#ff333333");

    public HelloWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(ContextCompat.getColor(context,R.color.content));

        defaultColor=ContextCompat.getColor(context,R.color.text_secondary);
        todayColor=ContextCompat.getColor(context,R.color.text_title);

        java.util.Calendar calendar= java.util.Calendar.getInstance();
        year=calendar.get(java.util.Calendar.YEAR);
        month=calendar.get(java.util.Calendar.MONTH)+1;
        day=calendar.get(java.util.Calendar.DAY_OF_MONTH);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeekChange(WeekEvent event){
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, so the inflated layout must hold only TextViews,
            // one per weekday index 0 to 6.
            TextView view= (TextView) getChildAt(i);
            view.setTextColor(defaultColor);
            view.setText(getWeekString(i,1));
        }
        // A single day is applied only if it appears in the stored list, or when no list is
        // stored. A null day clears the list, so the next single day applies without filtering.
        if (event.calendar!=null){

            if (calendars!=null){

                for (Calendar calendar : this.calendars) {
                    if (calendar.getYear()==event.calendar.getYear()&&
                            calendar.getMonth()==event.calendar.getMonth()&&
                                calendar.getDay()==event.calendar.getDay()){
                        onDateSelected(event.calendar,1,false);
                    }
                }
            }else {
                onDateSelected(event.calendar,1,false);
            }

        }else {
            calendars=null;
        }
    }


    private List<Calendar> calendars;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeekChange2(WeekEvent2 event){
        for (int i = 0; i < getChildCount(); i++) {
            TextView view= (TextView) getChildAt(i);
            view.setTextColor(defaultColor);
            view.setText(getWeekString(i,1));
        }
        if (event.calendar!=null){
            // Storing the list makes later WeekEvents filter against it; a null list leaves the
            // previous one in place.
            calendars=event.calendar;
            for (Calendar calendar : event.calendar) {
                onDateSelected(calendar,1,false);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so events reach only a bar that is in a window; it is
        // undone on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
    }

    /**
     * 日期被选中
     *
     * @param calendar 选中的日历信息
     */
    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean hasScheme) {
        // The index comes from the base class for the given week start; every caller in this class
        // passes 1.
        int index = getViewIndexByCalendar(calendar, weekStart);
        TextView view= (TextView) getChildAt(index);
        view.setText(getWeekString(index,weekStart));

        // Only the day equal to the construction date gets the today text and color; every other
        // day keeps its weekday text.
        if (calendar.getYear()==year&&calendar.getMonth()==month&&day==calendar.getDay()){
            view.setText("今日");
            view.setTextColor(todayColor);
        }else {
            view.setTextColor(defaultColor);
        }
    }

    /**
     * Maps a view index to an entry of the week array. Week start 1 uses the index as it is. Week
     * start 2 shifts forward by one, with index 6 wrapping to entry 0. Any other value shifts back
     * by one, with index 0 wrapping to entry 6. For example, week start 2 and index 3 give entry
     * 4.
     */
    private String getWeekString(int index, int weekStart){
        String[] weekString=getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart==1){
            return weekString[index];
        }else if (weekStart==2){
            return index==6?weekString[0]:weekString[index + 1];
        }else {
            return index==0?weekString[6]:weekString[index - 1];
        }
    }



}
