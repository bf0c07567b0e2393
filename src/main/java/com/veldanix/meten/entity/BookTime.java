/*
 * Parcelable value object for one bookable time slot. It holds a can-book flag, begin and end
 * timestamps with their display descriptions, and a public pick flag. writeToParcel and the Parcel
 * constructor move the five parceled fields in the same order. CREATOR lets Android rebuild
 * instances from a Parcel, so a slot can be passed through an Intent or Bundle.
 */
package com.veldanix.meten.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约时间段
 */
public class BookTime implements Parcelable {
    //是否能预约
    private boolean isCanBook;

    //当前日的时间
    private long beginTimeStamp;
    private long endTimeStamp;

    //时间描述
    private String beginDes;
    private String endDes;

    //是否选择预约
    public boolean isPick;

    public boolean isCanBook() {
        return isCanBook;
    }

    public void setCanBook(boolean canBook) {
        isCanBook = canBook;
    }

    public Long getBeginTimeStamp() {
        return beginTimeStamp;
    }

    public void setBeginTimeStamp(long beginTimeStamp) {
        this.beginTimeStamp = beginTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public String getBeginDes() {
        return beginDes;
    }

    public void setBeginDes(String beginDes) {
        this.beginDes = beginDes;
    }

    public String getEndDes() {
        return endDes;
    }

    public void setEndDes(String endDes) {
        this.endDes = endDes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a single byte, 1 or 0, and the constructor turns it back into a
        // boolean with != 0.
        dest.writeByte((byte) (this.isCanBook ? 1 : 0));
        dest.writeLong(this.beginTimeStamp);
        dest.writeLong(this.endTimeStamp);
        dest.writeString(this.beginDes);
        dest.writeString(this.endDes);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering only one side
     * would shift every later value into the wrong field.
     */
    protected BookTime(Parcel in) {
        this.isCanBook = in.readByte() != 0;
        this.beginTimeStamp = in.readLong();
        this.endTimeStamp = in.readLong();
        this.beginDes = in.readString();
        this.endDes = in.readString();
    }

    public static final Creator<BookTime> CREATOR = new Creator<BookTime>() {
        @Override
        public BookTime createFromParcel(Parcel source) {
            return new BookTime(source);
        }

        @Override
        public BookTime[] newArray(int size) {
            return new BookTime[size];
        }
    };
}
