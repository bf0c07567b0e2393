/*
 * Carries one homepage entry: a Course, a HomepageTeacher and an int count.
 */
package com.veldanix.meten_me.model.entity;

import com.veldanix.meten_me.model.entity.book.Course;

public class HomepageCourse {

    /**
     * These codes take the values 100 to 102, the same values as the first three Right codes, so
     * the two sets must not be mixed in one comparison.
     */
    public static final int NO_MESSAGE = 100;
    public static final int WAITING_COURSE = 101;
    public static final int MONTH_COMMENT = 102;

    private Course course;
    private HomepageTeacher homepageTeacher;
    // 每月点评，未评论的评论课程数量
    private int count;

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public HomepageTeacher getHomepageTeacher() {
        return homepageTeacher;
    }

    public void setHomepageTeacher(HomepageTeacher homepageTeacher) {
        this.homepageTeacher = homepageTeacher;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
