// Working replacement for the calendarview library's day bean (com.haibin.calendarview.Calendar).
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month; // 1-12
    private int day;
    private String scheme;
    private int schemeColor;
    private String lunar;
    boolean currentDay;
    boolean currentMonth;

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    public String getScheme() { return scheme; }

    public void setScheme(String scheme) { this.scheme = scheme; }

    public int getSchemeColor() { return schemeColor; }

    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

    /**
     * No getLunar here, unlike the library's Calendar, so the lunar text is never read back.
     */
    public void setLunar(String lunar) { this.lunar = lunar; }

    /** Today. */
    public boolean isCurrentDay() { return currentDay; }

    /** In the month the page shows (always true in the week view). */
    public boolean isCurrentMonth() { return currentMonth; }

    /** Local midnight of this day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    /** yyyyMMdd: the key of the scheme maps. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
