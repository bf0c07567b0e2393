/*
 * Extends BookCourse with display and booking data: a description image, ready-made begin date,
 * time and week strings, an int price, a booking record id and a description text. It only stores
 * values, with plain getters and setters, and no check or conversion.
 */
package com.veldanix.meten_me.model.entity;

import com.veldanix.meten_me.model.entity.book.BookCourse;

public class FindBookCourse extends BookCourse {

    private String courseDescImageUrl;
    /**
     * The begin values are kept as separate strings, so nothing here parses them or keeps them
     * consistent with one another.
     */
    private String beginDateStr;
    private String beginTimeStr;
    private String weekStr;
    /**
     * Whole int with no unit given here; fractional amounts cannot be stored.
     */
    private int price;
    /**
     * Stays 0 until it is set, because int fields default to zero.
     */
    private int bookRecordId;
    private String courseDesc;

    public String getCourseDescImageUrl() {
        return courseDescImageUrl;
    }

    public void setCourseDescImageUrl(String courseDescImageUrl) {
        this.courseDescImageUrl = courseDescImageUrl;
    }

    public String getBeginDateStr() {
        return beginDateStr;
    }

    public void setBeginDateStr(String beginDateStr) {
        this.beginDateStr = beginDateStr;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBookRecordId() {
        return bookRecordId;
    }

    public void setBookRecordId(int bookRecordId) {
        this.bookRecordId = bookRecordId;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }
}
