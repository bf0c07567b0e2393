/*
 * Holds one level's display name, image, experience bounds and unlock flag together with its
 * rewards, and parcels them so a level can be passed between components. The scalar fields are
 * written in declaration order and the LevelReward list last through writeList. The Parcel
 * constructor reads them in the same order, putting the rewards into a fresh ArrayList.
 */
package com.veldanix.points.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PointsLevel implements Parcelable {

    private String levelName;
    /**
     * Nothing here makes minExperience no greater than maxExperience; a pair such as 100 and 50 is
     * stored as given.
     */
    private int minExperience;
    private int maxExperience;
    private String imageUrl;
    private boolean isUnlock;
    private List<LevelReward> levelRewards;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getMinExperience() {
        return minExperience;
    }

    public void setMinExperience(int minExperience) {
        this.minExperience = minExperience;
    }

    public int getMaxExperience() {
        return maxExperience;
    }

    public void setMaxExperience(int maxExperience) {
        this.maxExperience = maxExperience;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(boolean isUnlock) {
        this.isUnlock = isUnlock;
    }

    public List<LevelReward> getLevelRewards() {
        return levelRewards;
    }

    public void setLevelRewards(List<LevelReward> levelRewards) {
        this.levelRewards = levelRewards;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.levelName);
        dest.writeInt(this.minExperience);
        dest.writeInt(this.maxExperience);
        dest.writeString(this.imageUrl);
        // The unlock flag is written as one byte, 1 or 0, and read back as true for any nonzero
        // byte.
        dest.writeByte(this.isUnlock ? (byte) 1 : (byte) 0);
        dest.writeList(this.levelRewards);
    }

    public PointsLevel() {
    }

    protected PointsLevel(Parcel in) {
        this.levelName = in.readString();
        this.minExperience = in.readInt();
        this.maxExperience = in.readInt();
        this.imageUrl = in.readString();
        this.isUnlock = in.readByte() != 0;
        // readList adds to an existing list, so a new one is made first; after unparcelling,
        // levelRewards holds only the parcelled entries and is not null.
        this.levelRewards = new ArrayList<>();
        // LevelReward's class loader lets Parcel find LevelReward.CREATOR for each entry.
        in.readList(this.levelRewards, LevelReward.class.getClassLoader());
    }

    public static final Parcelable.Creator<PointsLevel> CREATOR = new Parcelable.Creator<PointsLevel>() {
        @Override
        public PointsLevel createFromParcel(Parcel source) {
            return new PointsLevel(source);
        }

        @Override
        public PointsLevel[] newArray(int size) {
            return new PointsLevel[size];
        }
    };
}
