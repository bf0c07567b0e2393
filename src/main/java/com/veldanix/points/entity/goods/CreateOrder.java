/*
 * Carries the result of creating an order: a numeric id, an order number string, two payment
 * payload strings and a completed-payment flag. It implements Parcelable so the order can travel
 * in an Android Parcel. writeToParcel and the protected Parcel constructor handle the five fields
 * in the same order, and CREATOR rebuilds instances and arrays from that stream.
 */
package com.veldanix.points.entity.goods;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrder implements Parcelable {
    private int orderId;
    private String orderNumber;
    /**
     * Each payment payload is an opaque string kept as received, and nothing here inspects or
     * parses it.
     */
    private String wechatPaymentData;
    private String alipayPaymentData;
    private boolean completedPaymentInd;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getWechatPaymentData() {
        return wechatPaymentData;
    }

    public void setWechatPaymentData(String wechatPaymentData) {
        this.wechatPaymentData = wechatPaymentData;
    }

    public String getAlipayPaymentData() {
        return alipayPaymentData;
    }

    public void setAlipayPaymentData(String alipayPaymentData) {
        this.alipayPaymentData = alipayPaymentData;
    }

    public boolean isCompletedPaymentInd() {
        return completedPaymentInd;
    }

    public void setCompletedPaymentInd(boolean completedPaymentInd) {
        this.completedPaymentInd = completedPaymentInd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeString(this.orderNumber);
        dest.writeString(this.wechatPaymentData);
        dest.writeString(this.alipayPaymentData);
        // The flag is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.completedPaymentInd ? (byte) 1 : (byte) 0);
    }

    public CreateOrder() {
    }

    /**
     * The reads must mirror writeToParcel exactly: one int, three strings, one byte. A new field
     * has to be added at the same position on both sides.
     */
    protected CreateOrder(Parcel in) {
        this.orderId = in.readInt();
        this.orderNumber = in.readString();
        this.wechatPaymentData = in.readString();
        this.alipayPaymentData = in.readString();
        this.completedPaymentInd = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CreateOrder> CREATOR = new Parcelable.Creator<CreateOrder>() {
        @Override
        public CreateOrder createFromParcel(Parcel source) {
            return new CreateOrder(source);
        }

        @Override
        public CreateOrder[] newArray(int size) {
            return new CreateOrder[size];
        }
    };
}
