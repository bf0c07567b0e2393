/*
 * Carries one selectable date entry with its weekday label and its this-week, clickable and
 * divider flags. It implements Parcelable so Android can pass it between components. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. getDayOfWeek falls
 * back to the date when no weekday label is set.
 */
package com.veldanix.meten_me.model.entity.book;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BookData implements Parcelable {

    private String date;
    private String dayOfWeek;
    private boolean isDivider = false;
    private boolean isThisWeek;
    private boolean isCanClick;

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayOfWeek() {
        // TextUtils.isEmpty is true for both null and an empty string, so either case returns date
        // instead; if date is also null, the result is null.
        if(TextUtils.isEmpty(dayOfWeek))return date;
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public BookData() {
    }

    public boolean isThisWeek() {
        return isThisWeek;
    }

    public void setThisWeek(boolean thisWeek) {
        isThisWeek = thisWeek;
    }

    public boolean isCanClick() {
        return isCanClick;
    }

    public void setCanClick(boolean canClick) {
        isCanClick = canClick;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.dayOfWeek);
        // Each boolean travels as a single byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isThisWeek ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCanClick ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads date, dayOfWeek, isThisWeek and isCanClick in write order. isDivider is not in the
     * parcel, so a rebuilt object has isDivider false.
     */
    protected BookData(Parcel in) {
        this.date = in.readString();
        this.dayOfWeek = in.readString();
        this.isThisWeek = in.readByte() != 0;
        this.isCanClick = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BookData> CREATOR = new Parcelable.Creator<BookData>() {
        @Override
        public BookData createFromParcel(Parcel source) {
            return new BookData(source);
        }

        @Override
        public BookData[] newArray(int size) {
            return new BookData[size];
        }
    };
}
