/*
 * Holds one preview item of a lesson, covering its ids, type, state flags, score, material
 * reference and explanation text, as a Parcelable. Lesson writes a list of these element by
 * element through writeToParcel and rebuilds them through CREATOR, so the field order here is part
 * of Lesson's parcel layout. Sixteen fields are written in the order they are declared. Each
 * boolean takes one byte and the score travels as a float.
 */
package com.veldanix.meten_me.model.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

public class Preview implements Parcelable {
    private int lessonId;
    private int levelId;
    private int previewTypeId;
    private int previewType;
    private String previewTypeName;
    private boolean isVideo;
    private float score;
    private boolean isUnlock;
    private boolean isComplete;
    private boolean isLearned;
    private int materialId;
    private String materialUrl;
    private int etestTestPaperId;
    private String explainTitle;
    private String explainContent;
    private boolean isCanLike;

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getPreviewTypeId() {
        return previewTypeId;
    }

    public void setPreviewTypeId(int previewTypeId) {
        this.previewTypeId = previewTypeId;
    }

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public String getPreviewTypeName() {
        return previewTypeName;
    }

    public void setPreviewTypeName(String previewTypeName) {
        this.previewTypeName = previewTypeName;
    }

    /**
     * These accessors and the isUnlock, isComplete, isLearned and isCanLike pairs drop the field's
     * "is" prefix, so bean-style property names are video, unlock, complete, learned and canLike.
     */
    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    /**
     * The score is stored and returned as given, with no range check or rounding.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public boolean isLearned() {
        return isLearned;
    }

    public void setLearned(boolean learned) {
        isLearned = learned;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public int getEtestTestPaperId() {
        return etestTestPaperId;
    }

    public void setEtestTestPaperId(int etestTestPaperId) {
        this.etestTestPaperId = etestTestPaperId;
    }

    public String getExplainTitle() {
        return explainTitle;
    }

    public void setExplainTitle(String explainTitle) {
        this.explainTitle = explainTitle;
    }

    public String getExplainContent() {
        return explainContent;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    public boolean isCanLike() {
        return isCanLike;
    }

    public void setCanLike(boolean canLike) {
        isCanLike = canLike;
    }

    /**
     * The no-arg constructor leaves ints and score at 0, flags false and strings null.
     */
    public Preview() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonId);
        dest.writeInt(this.levelId);
        dest.writeInt(this.previewTypeId);
        dest.writeInt(this.previewType);
        dest.writeString(this.previewTypeName);
        dest.writeByte(isVideo ? (byte) 0x01 : (byte) 0x00);
        // The float sits between two flag bytes. For example, isVideo true, score 4.5 and isUnlock
        // false write byte 1, float 4.5, then byte 0, and the reader must take byte, float, byte
        // in that order.
        dest.writeFloat(this.score);
        dest.writeByte(isUnlock ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(isComplete ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(isLearned ? (byte) 0x01 : (byte) 0x00);
        dest.writeInt(this.materialId);
        dest.writeString(this.materialUrl);
        dest.writeInt(this.etestTestPaperId);
        dest.writeString(this.explainTitle);
        dest.writeString(this.explainContent);
        dest.writeByte(isCanLike ? (byte) 0x01 : (byte) 0x00);
    }

    /**
     * Reads the sixteen values in writeToParcel's order. A read of the wrong type or in the wrong
     * position shifts every following value, including later items in Lesson's list.
     */
    protected Preview(Parcel in) {
        this.lessonId = in.readInt();
        this.levelId = in.readInt();
        this.previewTypeId = in.readInt();
        this.previewType = in.readInt();
        this.previewTypeName = in.readString();
        this.isVideo = in.readByte() != 0;
        this.score = in.readFloat();
        this.isUnlock = in.readByte() != 0;
        this.isComplete = in.readByte() != 0;
        this.isLearned = in.readByte() != 0;
        this.materialId = in.readInt();
        this.materialUrl = in.readString();
        this.etestTestPaperId = in.readInt();
        this.explainTitle = in.readString();
        this.explainContent = in.readString();
        // isCanLike is the last value. A new field has to be added at the same position in both
        // writeToParcel and this constructor.
        this.isCanLike = in.readByte() != 0;
    }

    /**
     * Lesson passes this creator to createTypedArrayList to rebuild each list element. newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<Preview> CREATOR = new Creator<Preview>() {
        @Override
        public Preview createFromParcel(Parcel source) {
            return new Preview(source);
        }

        @Override
        public Preview[] newArray(int size) {
            return new Preview[size];
        }
    };
}
