/*
 * Describes a shop product: id, name, an amountType code, wallet and third-party pay amounts,
 * image URL, market price, quantity, a virtual-product flag and a purchase limit. It implements
 * Parcelable so a product can be handed between Android components. writeToParcel and the
 * protected Parcel constructor process the ten fields in one fixed order, and CREATOR is how the
 * platform rebuilds it.
 */
package com.veldanix.points.entity.goods;

import android.os.Parcel;
import android.os.Parcelable;

public class Goods implements Parcelable {
    private int productId;
    private String productName;
    private int amountType;
    /**
     * Amounts are floats, so a value like 0.1 is held only approximately, and sums of prices can
     * show small rounding differences.
     */
    private float walletPayAmount;
    private float thirdPayAmount;
    private String productImageUrl;
    private float marketPrice;        //市场价
    private int qty;
    private boolean isVirtualProduct; //是虚拟商品？
    private int purchasingMaxNum;    //限购的最大数量

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public float getWalletPayAmount() {
        return walletPayAmount;
    }

    /**
     * This setter takes an int while the field and getter are float, so 12 becomes 12.0f and
     * amounts with cents cannot be set here. setThirdPayAmount has the same int parameter, whereas
     * setMarketPrice takes a float.
     */
    public void setWalletPayAmount(int walletPayAmount) {
        this.walletPayAmount = walletPayAmount;
    }

    public float getThirdPayAmount() {
        return thirdPayAmount;
    }

    public void setThirdPayAmount(int thirdPayAmount) {
        this.thirdPayAmount = thirdPayAmount;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public boolean isVirtualProduct() {
        return isVirtualProduct;
    }

    public void setVirtualProduct(boolean virtualProduct) {
        isVirtualProduct = virtualProduct;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getPurchasingMaxNum() {
        return purchasingMaxNum;
    }

    public void setPurchasingMaxNum(int purchasingMaxNum) {
        this.purchasingMaxNum = purchasingMaxNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.productId);
        dest.writeString(this.productName);
        dest.writeInt(this.amountType);
        dest.writeFloat(this.walletPayAmount);
        dest.writeFloat(this.thirdPayAmount);
        dest.writeString(this.productImageUrl);
        dest.writeFloat(this.marketPrice);
        dest.writeInt(this.qty);
        // Stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isVirtualProduct ? (byte) 1 : (byte) 0);
        dest.writeInt(this.purchasingMaxNum);
    }

    public Goods() {
    }

    /**
     * The pay amounts are restored with readFloat, so their fractions survive. An instance rebuilt
     * from a Parcel can therefore hold values that the int setters could not produce.
     */
    protected Goods(Parcel in) {
        this.productId = in.readInt();
        this.productName = in.readString();
        this.amountType = in.readInt();
        this.walletPayAmount = in.readFloat();
        this.thirdPayAmount = in.readFloat();
        this.productImageUrl = in.readString();
        this.marketPrice = in.readFloat();
        this.qty = in.readInt();
        this.isVirtualProduct = in.readByte() != 0;
        this.purchasingMaxNum = in.readInt();
    }

    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
