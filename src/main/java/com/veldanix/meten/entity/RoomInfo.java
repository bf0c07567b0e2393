/*
 * Study room entry sent between components as a Parcelable. writeToParcel and the Parcel
 * constructor move the fields in the same order, and CREATOR rebuilds rooms and arrays of rooms.
 * isOpen is list display state only.
 */
package com.veldanix.meten.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 自习教室
 */
public class RoomInfo implements Parcelable {
    private int classRoomId;
    private String classRoomName;
    private String branchName;
    //教室最大容纳人数
    private int maxBookNum;
    //可预约的时间点数
    private int canBookHours;
    //每小时价格
    private float price;
    private float originalPrice;
    private List<BookTime> studyRoomTimes;

    //列表中是否展开时间
    private boolean isOpen;

    public int getClassRoomId() {
        return classRoomId;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public String getBranchName() {
        return branchName;
    }

    public int getMaxBookNum() {
        return maxBookNum;
    }

    public int getCanBookHours() {
        return canBookHours;
    }

    public float getPrice() {
        return price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public List<BookTime> getStudyRoomTimes() {
        return studyRoomTimes;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match RoomInfo(Parcel); isOpen is not written.
        dest.writeInt(this.classRoomId);
        dest.writeString(this.classRoomName);
        dest.writeString(this.branchName);
        dest.writeInt(this.maxBookNum);
        dest.writeInt(this.canBookHours);
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalPrice);
        // A null list is written as such and read back as null by createTypedArrayList.
        dest.writeTypedList(this.studyRoomTimes);
    }

    /**
     * Since isOpen is not read back, a rebuilt room starts collapsed (false).
     */
    protected RoomInfo(Parcel in) {
        this.classRoomId = in.readInt();
        this.classRoomName = in.readString();
        this.branchName = in.readString();
        this.maxBookNum = in.readInt();
        this.canBookHours = in.readInt();
        this.price = in.readFloat();
        this.originalPrice = in.readFloat();
        // Each BookTime is rebuilt with its own CREATOR, so BookTime has to write and read its
        // fields in matching order too.
        this.studyRoomTimes = in.createTypedArrayList(BookTime.CREATOR);
    }

    /**
     * Found by this exact field name when a RoomInfo is read from a parcel or bundle.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };
}
