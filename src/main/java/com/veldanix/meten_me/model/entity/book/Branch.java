/*
 * Describes one branch with its id, Chinese and English names, address, main-campus flag and
 * coordinates. It implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor move all seven fields in the same order, and changing
 * one side without the other shifts every later read.
 */
package com.veldanix.meten_me.model.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

public class Branch implements Parcelable {

    private int branchId;

    /**
     * Two independent name strings; no getter falls back from one to the other when one is null.
     */
    private String branchCName,branchEName;

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getBranchCName() {
        return branchCName;
    }

    public void setBranchCName(String branchCName) {
        this.branchCName = branchCName;
    }

    public String getBranchEName() {
        return branchEName;
    }

    public void setBranchEName(String branchEName) {
        this.branchEName = branchEName;
    }

    /**分店地址*/
    private String adress;
    /**是否主校区*/
    private boolean isMain;
    /**经度*/
    private double longitude;
    /**纬度*/
    private double latitude;

    /**
     * Fields keep their defaults: a 0 id, null strings, false isMain and 0.0 coordinates, so an
     * unset location reads as 0.0, 0.0.
     */
    public Branch() {
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public boolean isIsMain() {
        return isMain;
    }

    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.branchId);
        dest.writeString(this.branchCName);
        dest.writeString(this.branchEName);
        dest.writeString(this.adress);
        // isMain is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isMain ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
    }

    /**
     * The order must match writeToParcel: int, three strings, byte, then longitude before
     * latitude. Swapping the two doubles would silently exchange the coordinates.
     */
    protected Branch(Parcel in) {
        this.branchId = in.readInt();
        this.branchCName = in.readString();
        this.branchEName = in.readString();
        this.adress = in.readString();
        this.isMain = in.readByte() != 0;
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
    }

    public static final Parcelable.Creator<Branch> CREATOR = new Parcelable.Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel source) {
            return new Branch(source);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };
}
