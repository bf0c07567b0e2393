/*
 * Describes a reward message (push flag, text, image URL, title) and implements Parcelable so that
 * it can pass between Android components inside a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. CREATOR is what the platform calls to rebuild
 * instances and arrays.
 */
package com.veldanix.points.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardMsg implements Parcelable{
    private boolean isPush;
    private String msg;
    private String imageUrl;
    private String title;

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImagerUrl(String imagerUrl) {
        this.imageUrl = imagerUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a single byte, 1 for true and 0 for false. The constructor reads
        // any nonzero byte back as true.
        dest.writeByte(this.isPush ? (byte) 1 : (byte) 0);
        dest.writeString(this.msg);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
    }

    public RewardMsg() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Reordering only one side would
     * shift every later value onto the wrong field.
     */
    protected RewardMsg(Parcel in) {
        this.isPush = in.readByte() != 0;
        this.msg = in.readString();
        this.imageUrl = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<RewardMsg> CREATOR = new Parcelable.Creator<RewardMsg>() {
        @Override
        public RewardMsg createFromParcel(Parcel source) {
            return new RewardMsg(source);
        }

        @Override
        public RewardMsg[] newArray(int size) {
            return new RewardMsg[size];
        }
    };
}
