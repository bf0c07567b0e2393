/*
 * Holds one reward attached to a level (id, name, status code and image URL) as a Parcelable, so
 * PointsLevel can carry a list of them through writeList and readList.
 */
package com.veldanix.points.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelReward implements Parcelable {


    private int rewardId;
    private String rewardName;
    private int rewardStatus;
    private String rewardImageUrl;

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public String getRewardImageUrl() {
        return rewardImageUrl;
    }

    public void setRewardImageUrl(String rewardImageUrl) {
        this.rewardImageUrl = rewardImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rewardId);
        dest.writeString(this.rewardName);
        dest.writeInt(this.rewardStatus);
        dest.writeString(this.rewardImageUrl);
    }

    public LevelReward() {
    }

    protected LevelReward(Parcel in) {
        this.rewardId = in.readInt();
        this.rewardName = in.readString();
        this.rewardStatus = in.readInt();
        this.rewardImageUrl = in.readString();
    }

    /**
     * When readList meets a LevelReward entry, Parcel looks up this public static CREATOR field by
     * reflection, so renaming it or making it non-public stops entries from being rebuilt.
     */
    public static final Parcelable.Creator<LevelReward> CREATOR = new Parcelable.Creator<LevelReward>() {
        @Override
        public LevelReward createFromParcel(Parcel source) {
            return new LevelReward(source);
        }

        @Override
        public LevelReward[] newArray(int size) {
            return new LevelReward[size];
        }
    };
}
