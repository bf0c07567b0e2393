/*
 * Holds the state of a double silver card: whether one is in use, its end time as text and as a
 * long timestamp, and a separate "now" timestamp. All of it is exposed through plain accessors.
 */
package com.veldanix.points.entity;

public class SliverDoubleCard {
    private boolean isHasUseingDoubleSilverCard;
    private String endTime;
    /**
     * endTimeTimestamp and nowTimestamp are independent longs. Nothing here checks their order or
     * derives either of them from endTime.
     */
    private long endTimeTimestamp;
    private long nowTimestamp;

    public boolean isIsHasUseingDoubleSilverCard() {
        return isHasUseingDoubleSilverCard;
    }

    public void setIsHasUseingDoubleSilverCard(boolean isHasUseingDoubleSilverCard) {
        this.isHasUseingDoubleSilverCard = isHasUseingDoubleSilverCard;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getEndTimeTimestamp() {
        return endTimeTimestamp;
    }

    public void setEndTimeTimestamp(long endTimeTimestamp) {
        this.endTimeTimestamp = endTimeTimestamp;
    }

    public long getNowTimestamp() {
        return nowTimestamp;
    }

    public void setNowTimestamp(long nowTimestamp) {
        this.nowTimestamp = nowTimestamp;
    }
}
