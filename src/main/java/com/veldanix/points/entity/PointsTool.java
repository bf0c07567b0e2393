/*
 * Holds one prop the user has, with its counts, display text, colour and code, plus a list of
 * per-instance user prop ids, and parcels all twelve fields. writeToParcel and the Parcel
 * constructor use the same field order, which differs from the declaration order: enabledNumber
 * and onceUsedNum come after the list, and propCode comes last. For that reason the two methods
 * must be changed together. SLIVER_DOUBLE and BOOK are int codes 1 and 2, and nothing in this
 * class compares them with any field.
 */
package com.veldanix.points.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PointsTool implements Parcelable {
    public static final int SLIVER_DOUBLE = 1;
    public static final int BOOK = 2;

    private int propId;
    private int amount;
    private int enabledNumber;
    private int onceUsedNum;
    private int amountType;
    private String propName;
    private String propDesc;
    private String imageUrl;
    private String bgColor;
    private List<UserTieTool> userPropDetails;
    private String dialogMsg;

    public int getPropCode() {
        return propCode;
    }

    public void setPropCode(int propCode) {
        this.propCode = propCode;
    }

    /**
     * propCode is declared after its accessors and is still parcelled last, after dialogMsg.
     */
    private int propCode;


    public int getPropId() {
        return propId;
    }

    public void setPropId(int propId) {
        this.propId = propId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropDesc() {
        return propDesc;
    }

    public void setPropDesc(String propDesc) {
        this.propDesc = propDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<UserTieTool> getUserPropDetails() {
        return userPropDetails;
    }

    public void setUserPropDetails(List<UserTieTool> userPropDetails) {
        this.userPropDetails = userPropDetails;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getEnabledNumber() {
        return enabledNumber;
    }

    public void setEnabledNumber(int enabledNumber) {
        this.enabledNumber = enabledNumber;
    }

    public int getOnceUsedNum() {
        return onceUsedNum;
    }

    public void setOnceUsedNum(int onceUsedNum) {
        this.onceUsedNum = onceUsedNum;
    }

    public String getDialogMsg() {
        return dialogMsg;
    }

    public void setDialogMsg(String dialogMsg) {
        this.dialogMsg = dialogMsg;
    }

    /**
     * Serializable, so readList/writeList can handle its entries.
     */
    public static class UserTieTool implements Serializable {

        private int userPropId;

        public int getUserPropId() {
            return userPropId;
        }

        public void setUserPropId(int userPropId) {
            this.userPropId = userPropId;
        }
    }

    public PointsTool() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.propId);
        dest.writeInt(this.amount);
        dest.writeInt(this.amountType);
        dest.writeString(this.propName);
        dest.writeString(this.propDesc);
        dest.writeString(this.imageUrl);
        dest.writeString(this.bgColor);
        // The list is written in the middle of the stream, and the later fields are read only
        // after readList has used up its entries; the list must therefore sit at the same position
        // in both methods.
        dest.writeList(this.userPropDetails);
        dest.writeInt(this.enabledNumber);
        dest.writeInt(this.onceUsedNum);
        dest.writeString(this.dialogMsg);
        dest.writeInt(this.propCode);
    }

    protected PointsTool(Parcel in) {
        this.propId = in.readInt();
        this.amount = in.readInt();
        this.amountType = in.readInt();
        this.propName = in.readString();
        this.propDesc = in.readString();
        this.imageUrl = in.readString();
        this.bgColor = in.readString();
        // readList adds to an existing list, so a new one is made first; after unparcelling,
        // userPropDetails holds only the parcelled entries and is not null.
        this.userPropDetails = new ArrayList<>();
        // UserTieTool's class loader is passed so each serialized entry can be resolved to the
        // nested class.
        in.readList(this.userPropDetails, UserTieTool.class.getClassLoader());
        this.enabledNumber = in.readInt();
        this.onceUsedNum = in.readInt();
        this.dialogMsg = in.readString();
        this.propCode = in.readInt();
    }

    public static final Creator<PointsTool> CREATOR = new Creator<PointsTool>() {
        @Override
        public PointsTool createFromParcel(Parcel source) {
            return new PointsTool(source);
        }

        @Override
        public PointsTool[] newArray(int size) {
            return new PointsTool[size];
        }
    };
}
