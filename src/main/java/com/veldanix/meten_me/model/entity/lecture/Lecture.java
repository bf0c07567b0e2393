/*
 * Holds one lecture video's description, URL, like and watch flags, id, length text, like count,
 * title and cover image, and can travel between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and CREATOR hands the Parcel to the protected constructor,
 * which reads them back in that same order.
 */
package com.veldanix.meten_me.model.entity.lecture;

import android.os.Parcel;
import android.os.Parcelable;

public class Lecture implements Parcelable {
    /**
     * videoDesc 视频简介
     * videoUrl 视频路径
     * isLike 是否喜欢
     * videoId 视频ID
     * videoLenthStr 视频长度
     * isWatch 是否观看过
     * likeNum 喜欢人数
     * videoTitle 视频标题
     * faceImg 封面图片
     */
    private String videoDesc;
    private String videoUrl;
    private boolean isLike;
    private int videoId;
    /**
     * Length arrives as ready-made text; nothing here computes it from a duration.
     */
    private String videoLenthStr;
    private boolean isWatch;
    private int likeNum;
    private String videoTitle;
    private String faceImg;


    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoLenthStr() {
        return videoLenthStr;
    }

    public void setVideoLenthStr(String videoLenthStr) {
        this.videoLenthStr = videoLenthStr;
    }

    public boolean isIsWatch() {
        return isWatch;
    }

    public void setIsWatch(boolean isWatch) {
        this.isWatch = isWatch;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    /**
     * Empty constructor for building an instance and filling it through setters; fields start as
     * null, false or 0.
     */
    public Lecture() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written into the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Lecture(Parcel) field by field; a new
        // field has to go in at the same position in both, or every later value is read into the
        // wrong field.
        dest.writeString(this.videoDesc);
        dest.writeString(this.videoUrl);
        // A Parcel byte stores the boolean: true becomes 1 and false becomes 0.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.videoId);
        dest.writeString(this.videoLenthStr);
        dest.writeByte(this.isWatch ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likeNum);
        dest.writeString(this.videoTitle);
        dest.writeString(this.faceImg);
    }

    protected Lecture(Parcel in) {
        this.videoDesc = in.readString();
        this.videoUrl = in.readString();
        // Any non-zero byte reads as true, so the 1 or 0 written in writeToParcel comes back as
        // the same flag.
        this.isLike = in.readByte() != 0;
        this.videoId = in.readInt();
        this.videoLenthStr = in.readString();
        this.isWatch = in.readByte() != 0;
        this.likeNum = in.readInt();
        this.videoTitle = in.readString();
        this.faceImg = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Lecture objects and arrays from a
     * Parcel, so the class cannot be unparcelled without it.
     */
    public static final Parcelable.Creator<Lecture> CREATOR = new Parcelable.Creator<Lecture>() {
        @Override
        public Lecture createFromParcel(Parcel source) {
            return new Lecture(source);
        }

        @Override
        public Lecture[] newArray(int size) {
            return new Lecture[size];
        }
    };
}
