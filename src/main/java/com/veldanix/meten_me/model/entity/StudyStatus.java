/*
 * Holds plain getters and setters only; nothing here computes, validates or converts any of the
 * fields.
 */
package com.veldanix.meten_me.model.entity;

/**
 * 用户的学习状态信息
 */
public class StudyStatus {

    private int userId;
    private int emeUserId;
    private String curProductLevel;
    /**
     * Progress is kept twice, as studyProgress and as the string studyProgressStr, and nothing in
     * this class keeps the two in step.
     */
    private double studyProgress;
    /**
     * Hours, class count and day count are whole ints with no range checks.
     */
    private int studyLenthHour;
    private int attendClassNum;
    private int studyDays;
    /**
     * Boolean flag whose getter is isHasUnReadMsg, following the field name.
     */
    private boolean hasUnReadMsg;
    /**
     * remark, crUser, edtDate and edtUser are typed Object, so any value type can be stored and
     * callers must check the type before using one.
     */
    private Object remark;
    /**
     * crDate is a String while edtDate is an Object, so the two dates are not read the same way.
     */
    private String crDate;
    private Object crUser;
    private Object edtDate;
    private Object edtUser;
    private String studyProgressStr;

    public String getStudyProgressStr() {
        return studyProgressStr;
    }

    public void setStudyProgressStr(String studyProgressStr) {
        this.studyProgressStr = studyProgressStr;
    }

    public boolean isHasUnReadMsg() {
        return hasUnReadMsg;
    }

    public void setHasUnReadMsg(boolean hasUnReadMsg) {
        this.hasUnReadMsg = hasUnReadMsg;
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

    public String getCurProductLevel() {
        return curProductLevel;
    }

    public void setCurProductLevel(String curProductLevel) {
        this.curProductLevel = curProductLevel;
    }

    public double getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(double studyProgress) {
        this.studyProgress = studyProgress;
    }

    public int getStudyLenthHour() {
        return studyLenthHour;
    }

    public void setStudyLenthHour(int studyLenthHour) {
        this.studyLenthHour = studyLenthHour;
    }

    public int getAttendClassNum() {
        return attendClassNum;
    }

    public void setAttendClassNum(int attendClassNum) {
        this.attendClassNum = attendClassNum;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public Object getCrUser() {
        return crUser;
    }

    public void setCrUser(Object crUser) {
        this.crUser = crUser;
    }

    public Object getEdtDate() {
        return edtDate;
    }

    public void setEdtDate(Object edtDate) {
        this.edtDate = edtDate;
    }

    public Object getEdtUser() {
        return edtUser;
    }

    public void setEdtUser(Object edtUser) {
        this.edtUser = edtUser;
    }
}
