/*
 * Collects the values reported for one video study record: level and lesson, user ids, batch
 * number, video type and id, video and studied lengths, preview type and a type. All fields are
 * plain properties with no checks between them.
 */
package com.veldanix.meten_me.nettask.dto;

public class SaveVideoParams {

    private int productLevelId;
    private int lessonId;
    private int userId;
    /**
     * Starts at 2 rather than 0 in every new instance, so a caller that never calls setEmeUserId
     * still sends 2.
     */
    private int emeUserId = 2;
    private String batchNo;
    private int videoType;
    /**
     * Stored as a long, like studyLenth. The code fixes no unit, so both lengths must be set in
     * the same unit to be comparable.
     */
    private long videoLenth;
    private long studyLenth;
    private int videoId;
    private int previewTypeId;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProductLevelId() {
        return productLevelId;
    }

    public void setProductLevelId(int productLevelId) {
        this.productLevelId = productLevelId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getEmeUserId() {
        return emeUserId;
    }

    public void setEmeUserId(int emeUserId) {
        this.emeUserId = emeUserId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public long getVideoLenth() {
        return videoLenth;
    }

    public void setVideoLenth(long videoLenth) {
        this.videoLenth = videoLenth;
    }

    public long getStudyLenth() {
        return studyLenth;
    }

    public void setStudyLenth(long studyLenth) {
        this.studyLenth = studyLenth;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getPreviewTypeId() {
        return previewTypeId;
    }

    public void setPreviewTypeId(int previewTypeId) {
        this.previewTypeId = previewTypeId;
    }
}
