package com.veldanix.points.entity.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods category of the mall; each one is a tab of GoodsIndexActivity, handed to its page as a
 * Parcelable argument.
 */
public class Category implements Parcelable {
    private int categoryId;
    private String categoryName;

    /**
     * Reads in the order writeToParcel writes, int then string; changing one order without the
     * other mixes up the fields.
     */
    protected Category(Parcel in) {
        categoryId = in.readInt();
        categoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild a Category from a fragment's arguments.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
