/*
 * Holds one teacher's int user id, a life photo string, a profile text and two name strings, each
 * with a plain getter and setter.
 */
package com.veldanix.meten_me.model.entity;

public class Teacher {

    /**
     * An int id, and 0 when it has not been set.
     */
    private int teacherUserId;
    private String lifePhoto;
    private String userProfile;
    /**
     * teacherCName and teacherEName are stored separately, and neither is derived from the other.
     */
    private String teacherCName;
    private String teacherEName;

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public String getLifePhoto() {
        return lifePhoto;
    }

    public void setLifePhoto(String lifePhoto) {
        this.lifePhoto = lifePhoto;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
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
}
