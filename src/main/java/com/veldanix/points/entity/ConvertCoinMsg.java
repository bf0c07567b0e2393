/*
 * Deprecated Parcelable holding a silver coin amount, a gold coin amount and a push flag;
 * InitCombine carries it next to user info and level data.
 */
package com.veldanix.points.entity;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class ConvertCoinMsg implements Parcelable {


    private float silverCoins;
    private float goldCoins;
    private boolean isPush;

    public float getSilverCoins() {
        return silverCoins;
    }

    public void setSilverCoins(float silverCoins) {
        this.silverCoins = silverCoins;
    }

    public float getGoldCoins() {
        return goldCoins;
    }

    public void setGoldCoins(int goldCoins) {
        this.goldCoins = goldCoins;
    }

    public boolean isIsPush() {
        return isPush;
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads float, float, byte in the same order as they are written
        // here, and it treats any nonzero byte as true.
        dest.writeFloat(this.silverCoins);
        dest.writeFloat(this.goldCoins);
        dest.writeByte(this.isPush ? (byte) 1 : (byte) 0);
    }

    public ConvertCoinMsg() {
    }

    protected ConvertCoinMsg(Parcel in) {
        this.silverCoins = in.readFloat();
        this.goldCoins = in.readFloat();
        this.isPush = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ConvertCoinMsg> CREATOR = new Parcelable.Creator<ConvertCoinMsg>() {
        @Override
        public ConvertCoinMsg createFromParcel(Parcel source) {
            return new ConvertCoinMsg(source);
        }

        @Override
        public ConvertCoinMsg[] newArray(int size) {
            return new ConvertCoinMsg[size];
        }
    };
}
