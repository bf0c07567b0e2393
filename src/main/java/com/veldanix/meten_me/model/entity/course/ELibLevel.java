/*
 * Parcelable pair of an int key and a String value, so a document type can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, int first and then string.
 */
package com.veldanix.meten_me.model.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document type of the ELib: key is the DocType id (102 is audio), value its tab title.
 */
public class ELibLevel implements Parcelable {

    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.key);
        dest.writeString(this.value);
    }

    /**
     * Reads back in the order writeToParcel wrote; reordering either side would misread the
     * parcel.
     */
    protected ELibLevel(Parcel in) {
        this.key = in.readInt();
        this.value = in.readString();
    }

    public static final Creator<ELibLevel> CREATOR = new Creator<ELibLevel>() {
        @Override
        public ELibLevel createFromParcel(Parcel source) {
            return new ELibLevel(source);
        }

        @Override
        public ELibLevel[] newArray(int size) {
            return new ELibLevel[size];
        }
    };
}
