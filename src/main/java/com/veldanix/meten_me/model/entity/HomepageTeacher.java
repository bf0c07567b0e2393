/*
 * Holds the teacher data shown for a homepage entry: rate month, title, teacher id, name, avatar
 * and class count. All fields have plain getters and setters, with no validation.
 */
package com.veldanix.meten_me.model.entity;

public class HomepageTeacher {

    /**
     * rateMonth is kept as text; no date parsing happens here.
     */
    private String rateMonth;
    private String title;
    /**
     * An int id with the same name and type as Teacher.teacherUserId.
     */
    private int teacherUserId;
    private String teacherName;
    private String teacherAvatar;
    /**
     * Count stored as given, with no range check; it defaults to 0.
     */
    private int teacherClassNum;

    public String getRateMonth() {
        return rateMonth;
    }

    public void setRateMonth(String rateMonth) {
        this.rateMonth = rateMonth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public int getTeacherClassNum() {
        return teacherClassNum;
    }

    public void setTeacherClassNum(int teacherClassNum) {
        this.teacherClassNum = teacherClassNum;
    }
}
