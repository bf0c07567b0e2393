/*
 * Holds one course level record as a Parcelable value so it can be passed between Android
 * components. Setters fill the fields, and writeToParcel flattens them in a fixed order. The
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. Both
 * sides must therefore change together whenever a field is added, removed or moved. Each boolean
 * travels as a single byte, and strings may be null on both sides.
 */
package com.veldanix.meten_me.model.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseLevel implements Parcelable {


    private int contractLevelId;
    private String productName;
    private String productEName;
    private String productSCode;
    private int productId;
    private String productLevelEname;
    private int productLevelId;
    private String examType;
    private boolean isNeedExam;
    private boolean isOE;
    private int sortId;
    private int firstSort;
    private int lessonType;

    public int getContractLevelId() {
        return contractLevelId;
    }

    public void setContractLevelId(int contractLevelId) {
        this.contractLevelId = contractLevelId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductEName() {
        return productEName;
    }

    public void setProductEName(String productEName) {
        this.productEName = productEName;
    }

    public String getProductSCode() {
        return productSCode;
    }

    public void setProductSCode(String productSCode) {
        this.productSCode = productSCode;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductLevelEname() {
        return productLevelEname;
    }

    public void setProductLevelEname(String productLevelEname) {
        this.productLevelEname = productLevelEname;
    }

    public int getProductLevelId() {
        return productLevelId;
    }

    public void setProductLevelId(int productLevelId) {
        this.productLevelId = productLevelId;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    /**
     * The accessor names keep the field's "is" prefix, so bean-style introspection sees a property
     * called isNeedExam rather than needExam; the same holds for isIsOE.
     */
    public boolean isIsNeedExam() {
        return isNeedExam;
    }

    public void setIsNeedExam(boolean isNeedExam) {
        this.isNeedExam = isNeedExam;
    }

    public boolean isIsOE() {
        return isOE;
    }

    public void setIsOE(boolean isOE) {
        this.isOE = isOE;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getFirstSort() {
        return firstSort;
    }

    public void setFirstSort(int firstSort) {
        this.firstSort = firstSort;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    /**
     * The no-arg constructor leaves ints at 0, booleans false and strings null until the setters
     * run.
     */
    public CourseLevel() {
    }

    /**
     * Reads thirteen values in exactly the order writeToParcel wrote them. A single extra, missing
     * or reordered read shifts every later read, so later fields get the wrong data or the read
     * fails with an exception.
     */
    protected CourseLevel(Parcel in) {
        this.contractLevelId = in.readInt();
        this.productName = in.readString();
        this.productEName = in.readString();
        this.productSCode = in.readString();
        this.productId = in.readInt();
        this.productLevelEname = in.readString();
        this.productLevelId = in.readInt();
        this.examType = in.readString();
        // Any nonzero byte counts as true; the writer only ever emits 0 or 1.
        this.isNeedExam = in.readByte() != 0;
        this.isOE = in.readByte() != 0;
        this.sortId = in.readInt();
        this.firstSort = in.readInt();
        this.lessonType = in.readInt();
    }

    /**
     * The Parcelable framework looks up this static field by name to rebuild instances. newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<CourseLevel> CREATOR = new Creator<CourseLevel>() {
        @Override
        public CourseLevel createFromParcel(Parcel source) {
            return new CourseLevel(source);
        }

        @Override
        public CourseLevel[] newArray(int size) {
            return new CourseLevel[size];
        }
    };

    /**
     * Zero declares that the flattened form carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used, so the output is the same for every flags value.
        dest.writeInt(this.contractLevelId);
        dest.writeString(this.productName);
        dest.writeString(this.productEName);
        dest.writeString(this.productSCode);
        dest.writeInt(this.productId);
        dest.writeString(this.productLevelEname);
        dest.writeInt(this.productLevelId);
        dest.writeString(this.examType);
        // For example, isNeedExam true and isOE false produce byte 1 followed by byte 0, then the
        // three trailing ints.
        dest.writeByte(isNeedExam ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(isOE ? (byte) 0x01 : (byte) 0x00);
        dest.writeInt(this.sortId);
        dest.writeInt(this.firstSort);
        dest.writeInt(this.lessonType);
    }
}
