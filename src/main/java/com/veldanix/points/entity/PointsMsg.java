/*
 * Holds one message with its time in epoch milliseconds, and formats that time as hours and
 * minutes for display.
 */
package com.veldanix.points.entity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A dynamic message with its time in milliseconds.
 */
public class PointsMsg {
    private long timetamp;
    private String msg;

    public long getTimetamp() {
        return timetamp;
    }

    public void setTimetamp(long timetamp) {
        this.timetamp = timetamp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        // Builds a new formatter on each call, using the device locale and time zone, and returns
        // a 24-hour time with no date, such as 14:05.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timetamp);
    }
}
