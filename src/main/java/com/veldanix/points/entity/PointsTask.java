/*
 * Holds one user task as a plain mutable record: name and description text, task class, reward
 * type and amount, finish status, step progress, an opaque parameter string, image and remark. It
 * is neither Parcelable nor Serializable, unlike most of its sibling entities, so it cannot go
 * into a Bundle as it is.
 */
package com.veldanix.points.entity;

public class PointsTask {
    /**
     * These are six int codes, 1 through 6. SLIVER = 2 and GOLD = 3 match MyCoin's constants of
     * the same names, but nothing in this class ties the codes to rewardType.
     */
    public static final int EXPERIENCE = 1;
    public static final int SLIVER = 2;
    public static final int GOLD = 3;
    public static final int DIAMOND = 4;
    public static final int PRODUCT = 5;
    public static final int PROP = 6;
    private int userTaskId;
    private String taskNameDesc;
    private int taskClass;
    private int rewardType;
    /**
     * The reward amount is a float, so a fractional amount such as 0.5 can be stored.
     */
    private float rewardNumDesc;
    private String taskDesc;
    private int finishStatus;
    /**
     * No check ties completeSteps to totalSteps; for example, 5 completed out of 3 total is stored
     * as given.
     */
    private int totalSteps;
    private int completeSteps;
    /**
     * param is stored as received and this class does not parse it.
     */
    private String param;
    private String imageUrl;
    private String remark;

    public int getUserTaskId() {
        return userTaskId;
    }

    public void setUserTaskId(int userTaskId) {
        this.userTaskId = userTaskId;
    }

    public String getTaskNameDesc() {
        return taskNameDesc;
    }

    public void setTaskNameDesc(String taskNameDesc) {
        this.taskNameDesc = taskNameDesc;
    }

    public int getTaskClass() {
        return taskClass;
    }

    public void setTaskClass(int taskClass) {
        this.taskClass = taskClass;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public float getRewardNumDesc() {
        return rewardNumDesc;
    }

    public void setRewardNumDesc(float rewardNumDesc) {
        this.rewardNumDesc = rewardNumDesc;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public int getCompleteSteps() {
        return completeSteps;
    }

    public void setCompleteSteps(int completeSteps) {
        this.completeSteps = completeSteps;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
