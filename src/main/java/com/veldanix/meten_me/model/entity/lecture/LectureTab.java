/*
 * A tab entry with a config id, name, order number and parent id, made Parcelable so it can be
 * handed between Android components. writeToParcel and the Parcel constructor must agree on the
 * sequence int, string, int, int.
 */
package com.veldanix.meten_me.model.entity.lecture;

import android.os.Parcel;
import android.os.Parcelable;

public class LectureTab implements Parcelable {
    private int baseConfigId;
    private String name;
    /**
     * Stored only; this class does no sorting by this value.
     */
    private int orderNum;
    private int parentId;

    public int getBaseConfigId() {
        return baseConfigId;
    }

    public void setBaseConfigId(int baseConfigId) {
        this.baseConfigId = baseConfigId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order baseConfigId, name, orderNum, parentId; reordering here without the
        // same change in LectureTab(Parcel) would shift every later value.
        dest.writeInt(this.baseConfigId);
        dest.writeString(this.name);
        dest.writeInt(this.orderNum);
        dest.writeInt(this.parentId);
    }

    /**
     * No-arg constructor for building a tab through setters; fields start at 0 and null.
     */
    public LectureTab() {
    }

    protected LectureTab(Parcel in) {
        this.baseConfigId = in.readInt();
        this.name = in.readString();
        this.orderNum = in.readInt();
        this.parentId = in.readInt();
    }

    public static final Parcelable.Creator<LectureTab> CREATOR = new Parcelable.Creator<LectureTab>() {
        @Override
        public LectureTab createFromParcel(Parcel source) {
            return new LectureTab(source);
        }

        @Override
        public LectureTab[] newArray(int size) {
            return new LectureTab[size];
        }
    };
}
