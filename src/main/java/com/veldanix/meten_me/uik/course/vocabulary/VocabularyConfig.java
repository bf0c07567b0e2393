/*
 * Carries the identifiers a vocabulary result needs as a Parcelable so they can travel in a
 * fragment's argument Bundle: level, cross-level and lesson ids, a preview batch number and a
 * preview type id. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR is what the framework calls to rebuild an instance.
 */
package com.veldanix.meten_me.uik.course.vocabulary;

import android.os.Parcel;
import android.os.Parcelable;

public class VocabularyConfig implements Parcelable {
    private int levelId;
    private int crossLevelId;
    private int lessonId;
    private String previewBatchNo;
    private int previewTypeId;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getCrossLevelId() {
        return crossLevelId;
    }

    public void setCrossLevelId(int crossLevelId) {
        this.crossLevelId = crossLevelId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getPreviewBatchNo() {
        return previewBatchNo;
    }

    public void setPreviewBatchNo(String previewBatchNo) {
        this.previewBatchNo = previewBatchNo;
    }

    public int getPreviewTypeId() {
        return previewTypeId;
    }

    public void setPreviewTypeId(int previewTypeId) {
        this.previewTypeId = previewTypeId;
    }

    public VocabularyConfig() {
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.levelId);
        dest.writeInt(this.crossLevelId);
        dest.writeInt(this.lessonId);
        dest.writeString(this.previewBatchNo);
        dest.writeInt(this.previewTypeId);
    }

    protected VocabularyConfig(Parcel in) {
        this.levelId = in.readInt();
        this.crossLevelId = in.readInt();
        this.lessonId = in.readInt();
        this.previewBatchNo = in.readString();
        this.previewTypeId = in.readInt();
    }

    /**
     * Used by Parcel and Bundle.getParcelable to recreate instances; newArray serves typed array
     * reads.
     */
    public static final Parcelable.Creator<VocabularyConfig> CREATOR = new Parcelable.Creator<VocabularyConfig>() {
        @Override
        public VocabularyConfig createFromParcel(Parcel source) {
            return new VocabularyConfig(source);
        }

        @Override
        public VocabularyConfig[] newArray(int size) {
            return new VocabularyConfig[size];
        }
    };
}
