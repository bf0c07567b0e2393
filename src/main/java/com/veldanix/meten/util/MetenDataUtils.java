/*
 * Date helpers that turn timestamp strings or epoch millis into display text and same-day or
 * same-week checks. They use shared static SimpleDateFormat instances, or new ones per call, all
 * in the default locale and time zone.
 */
package com.veldanix.meten.util;

import android.text.TextUtils;

import com.veldanix.meten.TwoCouple;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MetenDataUtils {

    /**
     * Shared formatters: simpleDateFormat parses input, format1 renders month.day and format2
     * renders hour:minute.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
    public static SimpleDateFormat format1 = new SimpleDateFormat("MM.dd");
    public static SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");

    /**
     * Parses dataTime with simpleDateFormat and returns its month.day text paired with whether it
     * falls in the current week. A null or unparseable string gives ("", false).
     */
    public static TwoCouple<String, Boolean> getDayDescription(String dataTime) {
        Date date = null;
        if (dataTime != null) {
            try {
                date = simpleDateFormat.parse(dataTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date != null) {
            return new TwoCouple<>(format1.format(date), isThisWeek(date));
        }
        return new TwoCouple<>("", false);
    }

    /**
     * Reads WEEK_OF_YEAR for now and for the given time from one default Calendar and compares the
     * two numbers.
     */
    private static boolean isThisWeek(Date time) {
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(time);
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        if (paramWeek == currentWeek) {
            return true;
        }
        return false;
    }



    /**
     * Exact string match against today formatted as yyyy.MM.dd. Any other format, or null, returns
     * false.
     */
    public static boolean isTody(String time){
        SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd");
        String curDay=format.format(new Date());
        if (TextUtils.equals(time, curDay)){
            return true;
        }
        return false;
    }

    /**
     * Takes epoch milliseconds and checks whether they fall on the current calendar day.
     */
    public static boolean isToday(long time) {
        return isThisTime(time, "yyyy-MM-dd");
    }

    /**
     * Formats both the given instant and now with the pattern and compares the strings, so the
     * pattern sets the granularity: yyyy-MM-dd means same day.
     */
    private static boolean isThisTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String param = format.format(date);//参数时间
        String now = format.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }
}
