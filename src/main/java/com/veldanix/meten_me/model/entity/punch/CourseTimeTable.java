/*
 * Holds one course timetable entry as plain fields, each with a getter and setter; no method
 * checks or converts a value, so strings may be null and contractId is 0 until set.
 */
package com.veldanix.meten_me.model.entity.punch;

/**
 * Each getter returns exactly what its setter last stored, so callers get back the same String
 * references they passed in.
 */
public class CourseTimeTable {

    private String productLevel;
    private String courseName;
    private int contractId;
    /**
     * curseTime is kept as free text; nothing here parses it as a date or time, so ordering and
     * formatting are left to the caller.
     */
    private String curseTime;
    private String teacherCName;
    private String teacherEName;
    private String courseAddr;

    public String getProductLevel() {
        return productLevel;
    }

    public void setProductLevel(String productLevel) {
        this.productLevel = productLevel;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public String getCurseTime() {
        return curseTime;
    }

    public void setCurseTime(String curseTime) {
        this.curseTime = curseTime;
    }

    public String getTeacherCName() {
        return teacherCName;
    }

    public void setTeacherCName(String teacherCName) {
        this.teacherCName = teacherCName;
    }

    public String getTeacherEName() {
        return teacherEName;
    }

    public void setTeacherEName(String teacherEName) {
        this.teacherEName = teacherEName;
    }

    public String getCourseAddr() {
        return courseAddr;
    }

    public void setCourseAddr(String courseAddr) {
        this.courseAddr = courseAddr;
    }
}
