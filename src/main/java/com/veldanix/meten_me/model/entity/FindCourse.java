package com.veldanix.meten_me.model.entity;

import com.veldanix.meten_me.model.entity.book.Course;

/**
 * A booked or attended find course: a Course plus display strings, cover image and price.
 */
public class FindCourse extends Course {
    /**
     * The date, time and weekday arrive as ready display text, and nothing here formats them.
     */
    private String courseDescImageUrl;
    private String beginDateStr;
    private String beginTimeStr;
    private String weekStr;
    /**
     * price is a whole int, so no fractional amount is kept.
     */
    private int price;

    public String getCourseDescImageUrl() {
        return courseDescImageUrl;
    }

    public String getBeginDateStr() {
        return beginDateStr;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public int getPrice() {
        return price;
    }
}
