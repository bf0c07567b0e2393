/*
 * Describes one product and lets it pass between Android components as a Parcelable: writeToParcel
 * flattens the five fields in a fixed order, the protected Parcel constructor reads them back in
 * that same order, and CREATOR is the hook Android uses to rebuild single instances and arrays.
 */
package com.veldanix.meten_me.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务产品实体类
 */
public class EmeProduct implements Parcelable{
    private int productId;
    private String productCName;
    private String productSCode;
    private String productImage;
    private String productDesc;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductCName() {
        return productCName;
    }

    public void setProductCName(String productCName) {
        this.productCName = productCName;
    }

    public String getProductSCode() {
        return productSCode;
    }

    public void setProductSCode(String productSCode) {
        this.productSCode = productSCode;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(productId);
        parcel.writeString(productCName);
        parcel.writeString(productSCode);
        parcel.writeString(productImage);
        parcel.writeString(productDesc);
    }
    protected EmeProduct(Parcel in) {
        productId = in.readInt();
        productCName = in.readString();
        productSCode = in.readString();
        productImage = in.readString();
        productDesc = in.readString();
    }
    /**
     * Leaves productId at 0 and every string null, for callers that fill the object through
     * setters.
     */
    public EmeProduct() {

    }

    public static final Creator<EmeProduct> CREATOR = new Creator<EmeProduct>() {

        @Override
        public EmeProduct createFromParcel(Parcel parcel) {
            return new EmeProduct(parcel);
        }

        @Override
        public EmeProduct[] newArray(int i) {
            return new EmeProduct[i];
        }
    };
}
