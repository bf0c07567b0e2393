package com.veldanix.meten_me.model.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selectable course (lesson) type of the booking screen. code is sent as "lessonType" and is
 * what two types are compared by; name is the label shown in the filter panel.
 */
public class CourseType implements Parcelable {

    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * No file descriptors are written, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, then name; the Parcel constructor must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.name);
    }

    /**
     * Mirrors writeToParcel, int first and string second, or the two fields come back swapped.
     */
    protected CourseType(Parcel in) {
        this.code = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<CourseType> CREATOR = new Creator<CourseType>() {
        @Override
        public CourseType createFromParcel(Parcel source) {
            return new CourseType(source);
        }

        @Override
        public CourseType[] newArray(int size) {
            return new CourseType[size];
        }
    };
}
