/*
 * Holds one silver-coin reward record and an optional nested gold-coin exchange, and moves them
 * between Android components through Parcel. writeToParcel and the Parcel constructor handle the
 * same eight fields in the same order. The nested GoldCoin is written with writeParcelable and
 * read with GoldCoin's class loader, so its CREATOR can be found. GoldCoin follows the same
 * pattern for its own three fields.
 */
package com.veldanix.points.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCoin implements Parcelable {
    /**
     * GOLD is also the starting value of rewardType. SLIVER and GOLD have the same values, 2 and
     * 3, as the constants of the same names in PointsTask.
     */
    @Deprecated
    public static final int GOLD = 3;
    public static final int SLIVER = 2;
    private int rewardDetailId;
    private float baseSilverCoins;
    private boolean isDouble;
    private String silverDesc;
    private String failureTime;
    /**
     * Stored beside the text form failureTime as a separate field; nothing here keeps the two in
     * step.
     */
    private long failureTimestamp;
    /**
     * Objects made with the no-arg constructor start at GOLD, and the Parcel constructor
     * overwrites it with the sender's value.
     */
    @Deprecated
    private int rewardType = GOLD;

    private GoldCoin exchangeGoldCoin;

    public int getRewardDetailId() {
        return rewardDetailId;
    }

    public void setRewardDetailId(int rewardDetailId) {
        this.rewardDetailId = rewardDetailId;
    }

    public float getBaseSilverCoins() {
        return baseSilverCoins;
    }

    public void setBaseSilverCoins(float baseSilverCoins) {
        this.baseSilverCoins = baseSilverCoins;
    }

    public boolean isIsDouble() {
        return isDouble;
    }

    public void setIsDouble(boolean isDouble) {
        this.isDouble = isDouble;
    }

    public String getSilverDesc() {
        return silverDesc;
    }

    public void setSilverDesc(String silverDesc) {
        this.silverDesc = silverDesc;
    }

    public String getFailureTime() {
        return failureTime;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }

    public long getFailureTimestamp() {
        return failureTimestamp;
    }

    public void setFailureTimestamp(long failureTimestamp) {
        this.failureTimestamp = failureTimestamp;
    }

    @Deprecated
    public int getRewardType() {
        return rewardType;
    }

    @Deprecated
    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public GoldCoin getExchangeGoldCoin() {
        return exchangeGoldCoin;
    }

    public void setExchangeGoldCoin(GoldCoin exchangeGoldCoin) {
        this.exchangeGoldCoin = exchangeGoldCoin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rewardDetailId);
        dest.writeFloat(this.baseSilverCoins);
        // A boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isDouble ? (byte) 1 : (byte) 0);
        dest.writeString(this.silverDesc);
        dest.writeString(this.failureTime);
        dest.writeLong(this.failureTimestamp);
        dest.writeInt(this.rewardType);
        // exchangeGoldCoin may be null: writeParcelable records a null marker and readParcelable
        // then returns null.
        dest.writeParcelable(this.exchangeGoldCoin, flags);
    }

    public MyCoin() {
    }

    protected MyCoin(Parcel in) {
        this.rewardDetailId = in.readInt();
        this.baseSilverCoins = in.readFloat();
        this.isDouble = in.readByte() != 0;
        this.silverDesc = in.readString();
        this.failureTime = in.readString();
        this.failureTimestamp = in.readLong();
        this.rewardType = in.readInt();
        // GoldCoin's class loader is passed so the Parcel can resolve the nested class and its
        // CREATOR.
        this.exchangeGoldCoin = in.readParcelable(GoldCoin.class.getClassLoader());
    }

    public static final Creator<MyCoin> CREATOR = new Creator<MyCoin>() {
        @Override
        public MyCoin createFromParcel(Parcel source) {
            return new MyCoin(source);
        }

        @Override
        public MyCoin[] newArray(int size) {
            return new MyCoin[size];
        }
    };

    /**
     * Holds the gold and silver amounts and reward day of an exchange. They are parcelled as
     * float, float, String, and the protected constructor below must read them in the same order.
     */
    public static class GoldCoin implements Parcelable {


        private float goldCoins;
        private float silverCoins;
        private String rewardDay;

        public float getGoldCoins() {
            return goldCoins;
        }

        public void setGoldCoins(float goldCoins) {
            this.goldCoins = goldCoins;
        }

        public float getSilverCoins() {
            return silverCoins;
        }

        public void setSilverCoins(float silverCoins) {
            this.silverCoins = silverCoins;
        }

        public String getRewardDay() {
            return rewardDay;
        }

        public void setRewardDay(String rewardDay) {
            this.rewardDay = rewardDay;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.goldCoins);
            dest.writeFloat(this.silverCoins);
            dest.writeString(this.rewardDay);
        }

        public GoldCoin() {
        }

        protected GoldCoin(Parcel in) {
            this.goldCoins = in.readFloat();
            this.silverCoins = in.readFloat();
            this.rewardDay = in.readString();
        }

        public static final Creator<GoldCoin> CREATOR = new Creator<GoldCoin>() {
            @Override
            public GoldCoin createFromParcel(Parcel source) {
                return new GoldCoin(source);
            }

            @Override
            public GoldCoin[] newArray(int size) {
                return new GoldCoin[size];
            }
        };
    }
}
