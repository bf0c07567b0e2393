/*
 * Summary data for one video entry inside a LectureGroup: config ids and name, video id, length
 * text, watched flag, view count, title and cover image. Unlike Lecture it carries no URL,
 * description or like data and is not Parcelable, so it cannot be put into an Intent or Bundle as
 * a Parcelable.
 */
package com.veldanix.meten_me.model.entity.lecture;

public class LectureItem {
    private int baseConfigId;
    /**
     * Plain int taken as given from the source data; this class does not resolve it to any other
     * item.
     */
    private int baseConfigParentId;
    private String configName;
    private int videoId;
    private String videoLenthStr;
    private boolean isWatch;
    private int viewNum;
    private String videoTitle;
    private String faceImg;

    public int getBaseConfigId() {
        return baseConfigId;
    }

    public void setBaseConfigId(int baseConfigId) {
        this.baseConfigId = baseConfigId;
    }

    public int getBaseConfigParentId() {
        return baseConfigParentId;
    }

    public void setBaseConfigParentId(int baseConfigParentId) {
        this.baseConfigParentId = baseConfigParentId;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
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

    /**
     * The accessor adds the is prefix on top of the field name isWatch, which gives isIsWatch.
     */
    public boolean isIsWatch() {
        return isWatch;
    }

    public void setIsWatch(boolean isWatch) {
        this.isWatch = isWatch;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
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
}
