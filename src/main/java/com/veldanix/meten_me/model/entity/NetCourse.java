/*
 * Row of a multi-type list: getItemType returns the constant 2, which sets these course rows apart
 * from the date header rows (type 1) of NetCoursePack.ListDataBean. The other getters expose
 * read-only course data that has no setters.
 */
package com.veldanix.meten_me.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One online course row of the net course list (item type 2).
 */
public class NetCourse implements MultiItemEntity {
    private int courseId;
    private String courseName;
    private String courseNo;
    private String courseTime;
    private String teacherName;
    private boolean enableEnterClassroom;
    private List<BackVideo> onlineCourseVideoNums;

    @Override
    public int getItemType() {
        // Fixed for every instance, so all course rows share one layout; it must stay different
        // from the header type 1.
        return 2;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public boolean isEnableEnterClassroom() {
        return enableEnterClassroom;
    }

    public List<BackVideo> getOnlineCourseVideoNums() {
        return onlineCourseVideoNums;
    }
}
