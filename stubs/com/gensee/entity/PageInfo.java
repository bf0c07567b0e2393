// Plain stand-in for the VOD SDK's document page (read from the run's data).
package com.gensee.entity;

public class PageInfo {
    private int timeStamp;
    private String title;

    public int getTimeStamp() { return timeStamp; }
    public String getTitle() { return title; }
}
