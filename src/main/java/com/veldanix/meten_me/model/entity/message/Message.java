/*
 * One message record with its type, title, content, creation date text, link, user ids, read
 * status, related course and task ids, completion flag and button label. The static int constants
 * give names to codes that callers can compare with fields such as msgType; nothing in this class
 * reads them, and the rest is plain getters and setters.
 */
package com.veldanix.meten_me.model.entity.message;

public class Message {

    public static final int PREVIEW = 101;
    public static final int REVIEW = 102;
    public static final int TEST1 = 103;
    public static final int TEST2 = 104;
    public static final int TEACHER_RATE = 105;//评课
    /**
     * ENTRANCE_TEST equals TEST1 (103) and UPGRADE_TEST equals TEST2 (104), so msgType 103 matches
     * both names of its pair. For the same reason a switch cannot list both names of a pair as
     * separate case labels, because Java rejects duplicate case constants.
     */
    public static final int ENTRANCE_TEST = 103;
    public static final int UPGRADE_TEST = 104;

    public static final int NOTIFY_QUEUE_FAILURE = 405;

    public static final int ENTRANCE_LETTER = 301;

    public static final int PERVIEW_DOC = 601;

    public static final int REQUEST_NEED = 701;


    private int msgId;
    /**
     * Plain int with no validation; any value, including ones not among the constants above, is
     * stored as given.
     */
    private int msgType;
    private String msgTitle;
    private String msgContent;
    /**
     * Kept as the raw string; no date parsing or format check happens here.
     */
    private String msgCrDate;
    private String linkUrl;
    private int userId;
    private int emeUserId;
    /**
     * Read status as an int code; this class defines no constant for its values.
     */
    private int readStaus;
    private int productLevelCourseTypeCourseId;
    private int taskProductLevelId;//关联课程ID

    private int taskListId;//任务id

    private int msgBusiId;

    private boolean isComplete;
    private String buttonText;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgCrDate() {
        return msgCrDate;
    }

    public void setMsgCrDate(String msgCrDate) {
        this.msgCrDate = msgCrDate;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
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

    public int getReadStaus() {
        return readStaus;
    }

    public void setReadStaus(int readStaus) {
        this.readStaus = readStaus;
    }

    public int getProductLevelCourseTypeCourseId() {
        return productLevelCourseTypeCourseId;
    }

    public void setProductLevelCourseTypeCourseId(int productLevelCourseTypeCourseId) {
        this.productLevelCourseTypeCourseId = productLevelCourseTypeCourseId;
    }

    public int getTaskProductLevelId() {
        return taskProductLevelId;
    }

    public void setTaskProductLevelId(int taskProductLevelId) {
        this.taskProductLevelId = taskProductLevelId;
    }

    public int getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(int taskListId) {
        this.taskListId = taskListId;
    }

    public int getMsgBusiId() {
        return msgBusiId;
    }

    public void setMsgBusiId(int msgBusiId) {
        this.msgBusiId = msgBusiId;
    }

    /**
     * Accessor for isComplete, named isIsComplete by adding the is prefix to the field name; false
     * until set.
     */
    public boolean isIsComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
