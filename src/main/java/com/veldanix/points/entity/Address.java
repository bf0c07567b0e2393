/*
 * Holds one delivery address: contact name and mobile, province, city, area, street detail and its
 * userAddressId. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: the int id, then six strings. Any field that is added, removed or moved must change in
 * both places the same way. userAddressId has a getter but no setter here.
 */
package com.veldanix.points.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mail address for goods delivery; Parcelable so PointPublicActivity can pass it to the edit
 * screen.
 */
public class Address implements Parcelable {
    private int userAddressId;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String addressDetail;

    /**
     * Leaves the id at 0 and every string null.
     */
    public Address() {
    }

    /**
     * Must mirror writeToParcel field by field; one mismatch shifts every later value.
     */
    protected Address(Parcel in) {
        userAddressId = in.readInt();
        name = in.readString();
        mobile = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        addressDetail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userAddressId);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(addressDetail);
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no special content flags.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild Address objects and
     * arrays of them from a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public int getUserAddressId() {
        return userAddressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
