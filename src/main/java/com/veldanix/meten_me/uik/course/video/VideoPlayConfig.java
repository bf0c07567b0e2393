/*
 * Holds the settings a video screen needs. They are assembled through the nested builder and
 * passed between components as a Parcelable. Most getters that read course data go through the
 * optional Preview and return a default when it is absent: -1 for the ids and types, true for
 * isLecture and false for hasExercise. A preview-less config can therefore be queried without null
 * checks. The parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.veldanix.meten_me.uik.course.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldanix.meten_me.model.entity.course.Preview;

public class VideoPlayConfig implements Parcelable {
    private String title;
    private String previewBatchNo;
    /**
     * Optional; null means the config has no course preview, and the derived getters below switch
     * to their defaults.
     */
    private Preview preview;
    private boolean hasNex;
    private int videoId;
    private boolean fromUniversity;
    private String faceImg;

    /**
     * With no preview this returns true, so a preview-less config counts as a lecture; otherwise
     * the preview's canLike flag decides.
     */
    public boolean isLecture() {
        if (preview == null) {
            return true;
        }
        return preview.isCanLike();
    }

    public int getVideoId() {
        return videoId;
    }

    /**
     * Returns the same field as getPreviewBatchNo.
     */
    public String getBatchNo() {
        return previewBatchNo;
    }

    /**
     * -1 marks "no preview"; the same convention holds for the level, type and type-id getters
     * below.
     */
    public int getLessonId() {
        return preview == null ? -1 : preview.getLessonId();
    }

    public int getLevelId() {
        return preview == null ? -1 : preview.getLevelId();
    }

    public int getPreviewType() {
        return preview == null ? -1 : preview.getPreviewType();
    }

    public int getPreviewTypeId() {
        return preview == null ? -1 : preview.getPreviewTypeId();
    }

    public String getTitle() {
        return title;
    }

    public String getPreviewBatchNo() {
        return previewBatchNo;
    }

    public Preview getPreview() {
        return this.preview;
    }

    public boolean hasNex() {
        return hasNex;
    }

    public boolean isFromUniversity() {
        return fromUniversity;
    }

    /**
     * True only when a preview exists and its test paper id is positive; an id of 0 or below means
     * no exercise.
     */
    public boolean hasExercise() {
        return preview != null && preview.getEtestTestPaperId() > 0;
    }

    public String getFaceImg() {
        return faceImg;
    }

    /**
     * Holds values until create(); unset fields keep Java defaults (null, 0, false), so a builder
     * that never calls setPreview yields a preview-less config.
     */
    public static class VideoPlayConfigBuilder {
        private String title;
        private String previewBatchNo;
        private Preview preview;
        private int videoId;
        private boolean hasNex;
        private boolean fromUniversity;
        private String faceImg;

        public VideoPlayConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public VideoPlayConfigBuilder setPreviewBatchNo(String previewBatchNo) {
            this.previewBatchNo = previewBatchNo;
            return this;
        }

        public VideoPlayConfigBuilder setPreview(Preview preview) {
            this.preview = preview;
            return this;
        }

        public VideoPlayConfigBuilder setVideoId(int videoId) {
            this.videoId = videoId;
            return this;
        }

        public VideoPlayConfigBuilder setHasNex(boolean hasNex) {
            this.hasNex = hasNex;
            return this;
        }

        public VideoPlayConfigBuilder setFromUniversity(boolean fromUniversity) {
            this.fromUniversity = fromUniversity;
            return this;
        }

        public VideoPlayConfigBuilder setFaceImg(String faceImg) {
            this.faceImg = faceImg;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so one builder can
         * create several configs.
         */
        public VideoPlayConfig create() {
            return new VideoPlayConfig(title, previewBatchNo, preview, videoId, hasNex, fromUniversity, faceImg);
        }
    }

    protected VideoPlayConfig(String title, String previewBatchNo, Preview preview, int videoId, boolean hasNex, boolean fromUniversity, String faceImg) {
        this.title = title;
        this.previewBatchNo = previewBatchNo;
        this.preview = preview;
        this.videoId = videoId;
        this.hasNex = hasNex;
        this.fromUniversity = fromUniversity;
        this.faceImg = faceImg;
    }

    /**
     * Required by Parcelable; rebuilds instances through the parcel constructor below.
     */
    public static final Creator<VideoPlayConfig> CREATOR = new Creator<VideoPlayConfig>() {
        @Override
        public VideoPlayConfig createFromParcel(Parcel in) {
            return new VideoPlayConfig(in);
        }

        @Override
        public VideoPlayConfig[] newArray(int size) {
            return new VideoPlayConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(previewBatchNo);
        // Preview is written as a nested Parcelable; a null preview is written as null and read
        // back as null.
        dest.writeParcelable(preview, flags);
        dest.writeInt(videoId);
        // Booleans go in as one byte each, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.hasNex ? 1 : 0));
        dest.writeByte((byte) (this.fromUniversity ? 1 : 0));
        dest.writeString(faceImg);
    }

    protected VideoPlayConfig(Parcel in) {
        this.title = in.readString();
        this.previewBatchNo = in.readString();
        // Preview's class loader is passed so the nested object can be re-created from the parcel.
        this.preview = in.readParcelable(Preview.class.getClassLoader());
        this.videoId = in.readInt();
        this.hasNex = in.readByte() != 0;
        this.fromUniversity = in.readByte() != 0;
        this.faceImg = in.readString();
    }
}
