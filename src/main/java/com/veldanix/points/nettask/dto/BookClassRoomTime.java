package com.veldanix.points.nettask.dto;

/**
 * A study-room booking's time span, sent when paying for it.
 */
public class BookClassRoomTime {
    /**
     * Both times are plain text and go out as set; no format is enforced here.
     */
    private String beginTime;
    private String endTime;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
