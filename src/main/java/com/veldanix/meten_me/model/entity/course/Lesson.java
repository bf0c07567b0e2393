/*
 * Carries one lesson as a Parcelable: its level ids and names, a completion type, eight progress
 * and state flags, several strings, and nested lists of Preview and LessonGoals items.
 * writeToParcel and the protected Parcel constructor walk the fields in the same fixed order, and
 * CREATOR calls that constructor. Each nested list is written element by element through the
 * element's own writeToParcel and rebuilt through that element class's CREATOR. As a result, the
 * Preview and LessonGoals layouts form part of this class's parcel layout.
 */
package com.veldanix.meten_me.model.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Lesson implements Parcelable {


    private int lessonId;
    private String lessonName;
    private int crossLevelId;

    /**
     * The field behind these accessors is declared just below them; where a field sits in the
     * class body does not affect access.
     */
    public int getAttendLevelId() {
        return attendLevelId;
    }

    public void setAttendLevelId(int attendLevelId) {
        this.attendLevelId = attendLevelId;
    }

    private int attendLevelId;
    private int levelId;
    private String levelName;
    private String attendLevelEName;
    private String crossLevelTip;
    private int lessonCompleteType;
    private String lessonCompleteTypeName;
    /**
     * Every boolean from here to isCrossLesson is written as one byte, 1 for true and 0 for false.
     */
    private boolean previewIsComplete;
    private boolean reviewIsComplete;
    private boolean hasSummary;
    private boolean summaryIsUnlock;
    private boolean summaryIsComplete;
    private boolean hasLessonDataPackage;
    private boolean isRemind;
    /**
     * 是否是跨级课程
     */
    private boolean isCrossLesson;
    private String imgUrl;
    private String previewBatchNo;
    private String reviewBatchNo;
    private String remindContent;
    /**
     * previewList and lessonGoals are written after the trailing strings; a list that is null when
     * written is null again when rebuilt. reviewList is not written (Review is not Parcelable), so a
     * rebuilt lesson has it null.
     */
    private List<Preview> previewList;
    private List<Review> reviewList;
    private List<LessonGoals> lessonGoals;

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getCrossLevelId() {
        return crossLevelId;
    }

    public void setCrossLevelId(int crossLevelId) {
        this.crossLevelId = crossLevelId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getAttendLevelEName() {
        return attendLevelEName;
    }

    public void setAttendLevelEName(String attendLevelEName) {
        this.attendLevelEName = attendLevelEName;
    }

    public String getCrossLevelTip() {
        return crossLevelTip;
    }

    public void setCrossLevelTip(String crossLevelTip) {
        this.crossLevelTip = crossLevelTip;
    }

    public int getLessonCompleteType() {
        return lessonCompleteType;
    }

    public void setLessonCompleteType(int lessonCompleteType) {
        this.lessonCompleteType = lessonCompleteType;
    }

    public String getLessonCompleteTypeName() {
        return lessonCompleteTypeName;
    }

    public void setLessonCompleteTypeName(String lessonCompleteTypeName) {
        this.lessonCompleteTypeName = lessonCompleteTypeName;
    }

    public boolean isPreviewIsComplete() {
        return previewIsComplete;
    }

    public void setPreviewIsComplete(boolean previewIsComplete) {
        this.previewIsComplete = previewIsComplete;
    }

    public boolean isReviewIsComplete() {
        return reviewIsComplete;
    }

    public void setReviewIsComplete(boolean reviewIsComplete) {
        this.reviewIsComplete = reviewIsComplete;
    }

    public boolean isHasSummary() {
        return hasSummary;
    }

    public void setHasSummary(boolean hasSummary) {
        this.hasSummary = hasSummary;
    }

    public boolean isSummaryIsUnlock() {
        return summaryIsUnlock;
    }

    public void setSummaryIsUnlock(boolean summaryIsUnlock) {
        this.summaryIsUnlock = summaryIsUnlock;
    }

    public boolean isSummaryIsComplete() {
        return summaryIsComplete;
    }

    public void setSummaryIsComplete(boolean summaryIsComplete) {
        this.summaryIsComplete = summaryIsComplete;
    }

    public boolean isHasLessonDataPackage() {
        return hasLessonDataPackage;
    }

    public void setHasLessonDataPackage(boolean hasLessonDataPackage) {
        this.hasLessonDataPackage = hasLessonDataPackage;
    }

    /**
     * This accessor pair drops the field's "is" prefix, so bean-style introspection sees a
     * property named remind; isCrossLesson and setCrossLesson do the same with crossLesson.
     */
    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public boolean isCrossLesson() {
        return isCrossLesson;
    }

    public void setCrossLesson(boolean crossLesson) {
        isCrossLesson = crossLesson;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPreviewBatchNo() {
        return previewBatchNo;
    }

    public void setPreviewBatchNo(String previewBatchNo) {
        this.previewBatchNo = previewBatchNo;
    }

    public String getReviewBatchNo() {
        return reviewBatchNo;
    }

    public void setReviewBatchNo(String reviewBatchNo) {
        this.reviewBatchNo = reviewBatchNo;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    public List<Preview> getPreviewList() {
        return previewList;
    }

    public void setPreviewList(List<Preview> previewList) {
        this.previewList = previewList;
    }

    public List<Review> getReviewList() {
        return reviewList;
    }

    public void setReviewList(List<Review> reviewList) {
        this.reviewList = reviewList;
    }

    public List<LessonGoals> getLessonGoals() {
        return lessonGoals;
    }

    public void setLessonGoals(List<LessonGoals> lessonGoals) {
        this.lessonGoals = lessonGoals;
    }

    /**
     * The no-arg constructor leaves every list null, ints at 0 and flags false until the setters
     * run.
     */
    public Lesson() {
    }

    /**
     * Zero means the parcel holds no file descriptors; the nested Preview and LessonGoals elements
     * also return 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: five leading values (ints and strings), then the completion type and its name,
     * then eight flag bytes, then four strings, then the preview and goal lists. The Parcel
     * constructor reads in this same order.
     * For example, the eight bytes start with previewIsComplete and end with isCrossLesson.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values come before the completion type: lessonId, lessonName, crossLevelId,
        // attendLevelId, levelId, levelName, attendLevelEName and crossLevelTip. The Parcel
        // constructor must read them as int, string, int, int, int, string, string, string.
        dest.writeInt(this.lessonId);
        dest.writeString(this.lessonName);
        dest.writeInt(this.crossLevelId);
        dest.writeInt(this.attendLevelId);
        dest.writeInt(this.levelId);
        dest.writeString(this.levelName);
        dest.writeString(this.attendLevelEName);
        dest.writeString(this.crossLevelTip);
        dest.writeInt(this.lessonCompleteType);
        dest.writeString(this.lessonCompleteTypeName);
        // Example: if only previewIsComplete and isCrossLesson are true, the eight bytes are
        // 1,0,0,0,0,0,0,1.
        dest.writeByte(previewIsComplete ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(reviewIsComplete ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(hasSummary ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(summaryIsUnlock ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(summaryIsComplete ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(hasLessonDataPackage ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(isRemind ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(isCrossLesson ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.imgUrl);
        dest.writeString(this.previewBatchNo);
        dest.writeString(this.reviewBatchNo);
        dest.writeString(this.remindContent);
        // writeTypedList writes the list size, or -1 for null, and then each element through its
        // writeToParcel. A two-item previewList therefore adds 2 followed by two Preview records.
        dest.writeTypedList(this.previewList);
        dest.writeTypedList(this.lessonGoals);
    }

    /**
     * Rebuilds a lesson in writeToParcel's order, including the preview and goal lists.
     */
    protected Lesson(Parcel in) {
        // Every read here pairs with the write at the same position in writeToParcel. Any mismatch
        // misreads all later fields and the nested lists.
        this.lessonId = in.readInt();
        this.lessonName = in.readString();
        this.crossLevelId = in.readInt();
        this.attendLevelId = in.readInt();
        this.levelId = in.readInt();
        this.levelName = in.readString();
        this.attendLevelEName = in.readString();
        this.crossLevelTip = in.readString();
        this.lessonCompleteType = in.readInt();
        this.lessonCompleteTypeName = in.readString();
        // Any nonzero byte becomes true.
        this.previewIsComplete = in.readByte() != 0;
        this.reviewIsComplete = in.readByte() != 0;
        this.hasSummary = in.readByte() != 0;
        this.summaryIsUnlock = in.readByte() != 0;
        this.summaryIsComplete = in.readByte() != 0;
        this.hasLessonDataPackage = in.readByte() != 0;
        this.isRemind = in.readByte() != 0;
        this.isCrossLesson = in.readByte() != 0;
        this.imgUrl = in.readString();
        this.previewBatchNo = in.readString();
        this.reviewBatchNo = in.readString();
        this.remindContent = in.readString();
        // createTypedArrayList returns an ArrayList of the recorded size, built with
        // Preview.CREATOR, or null when -1 was written. The rebuilt list is an ArrayList whatever
        // List type the original used.
        this.previewList = in.createTypedArrayList(Preview.CREATOR);
        this.lessonGoals = in.createTypedArrayList(LessonGoals.CREATOR);
    }

    /**
     * The Parcel machinery looks up this static field by name to rebuild lessons. newArray returns
     * an array of the given size filled with nulls.
     */
    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel source) {
            return new Lesson(source);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
