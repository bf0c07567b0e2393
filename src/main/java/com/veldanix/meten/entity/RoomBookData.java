/*
 * Parcelable value object for one bookable date. It holds the yyyy-MM-dd date string, the weekday
 * text and a description, with flags for whether the date is today and whether it lies in the
 * current week. writeToParcel flattens it, and CREATOR with the protected Parcel constructor
 * rebuilds it by reading the same fields in the same order.
 */
package com.veldanix.meten.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约指定时间
 */
public class RoomBookData implements Parcelable {
    //yyyy-MM-dd
    private String date;
    //day of week
    private String weekStr;
    //是否为当天
    private boolean isNowDay;
    //日期描述
    private String dataDes;
    //是否为本周
    private boolean isThisWeek;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public boolean isNowDay() {
        return isNowDay;
    }

    public void setNowDay(boolean nowDay) {
        isNowDay = nowDay;
    }

    public String getDataDes() {
        return dataDes;
    }

    public void setDataDes(String dataDes) {
        this.dataDes = dataDes;
    }

    public boolean isThisWeek() {
        return isThisWeek;
    }

    public void setThisWeek(boolean thisWeek) {
        isThisWeek = thisWeek;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are parceled.
        dest.writeString(this.date);
        dest.writeString(this.weekStr);
        dest.writeInt(this.isNowDay ? 1 : 0);
        dest.writeString(this.dataDes);
        // isThisWeek travels as one byte, 1 for true and 0 for false, which the constructor's
        // readByte() != 0 turns back into the flag.
        dest.writeByte(this.isThisWeek ? (byte) 1 : (byte) 0);
    }

    protected RoomBookData(Parcel in) {
        // Each readString must line up with a writeString in writeToParcel's order; a string
        // written as null comes back as null.
        this.date = in.readString();
        this.weekStr = in.readString();
        this.isNowDay = in.readByte() != 0;
        this.dataDes = in.readString();
        this.isThisWeek = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to unparcel this class; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<RoomBookData> CREATOR = new Creator<RoomBookData>() {
        @Override
        public RoomBookData createFromParcel(Parcel source) {
            return new RoomBookData(source);
        }

        @Override
        public RoomBookData[] newArray(int size) {
            return new RoomBookData[size];
        }
    };
}
