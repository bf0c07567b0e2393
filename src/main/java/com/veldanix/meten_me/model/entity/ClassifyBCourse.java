/*
 * Day group of booked Course records. getCourses hands out the same bookedRecords list object, and
 * a null list is counted as zero by ClassifyCourse.size.
 */
package com.veldanix.meten_me.model.entity;

import com.veldanix.meten_me.model.entity.book.Course;

import java.util.List;

/**
 * 课程安排展示信息
 */
public class ClassifyBCourse extends ClassifyCourse<Course> {

    private List<Course> bookedRecords;

    public List<Course> getBookedRecords() {
        return bookedRecords;
    }

    public void setBookedRecords(List<Course> bookedRecords) {
        this.bookedRecords = bookedRecords;
    }

    @Override
    public  List<Course> getCourses() {
        return bookedRecords;
    }
}
