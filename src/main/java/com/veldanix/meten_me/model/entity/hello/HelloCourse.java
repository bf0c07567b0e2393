/*
 * Course record that adds a live status code and an image URL to the inherited course fields, and
 * is Serializable so it can be stored or passed as a whole.
 */
package com.veldanix.meten_me.model.entity.hello;

import com.veldanix.meten_me.model.entity.book.Course;

import java.io.Serializable;

public class HelloCourse extends Course implements Serializable {

    public static final int LIVE = 101; //直播中
    public static final int BACK = 102; //回看
    public static final int LATER = 103; //稍后上课

    public int getLiveStatusType() {
        return liveStatusType;
    }

    public void setLiveStatusType(int liveStatusType) {
        this.liveStatusType = liveStatusType;
    }

    private int liveStatusType;

    /**
     * True when the inherited attend status equals 101 (the value of LIVE) or the literal 104; any
     * other status, including 0, gives false.
     */
    public boolean isAbsent(){
        return getAttendStatusType() == LIVE||getAttendStatusType() == 104;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String imageUrl;
}
