/*
 * Read-only course node between a CourseGrounp and its Lesson entries; it has no setters, so data
 * comes only from deserialization.
 */
package com.veldanix.meten_me.model.entity.course;

import java.util.List;

/**
 * A course inside a CourseGrounp, holding its lessons.
 */
public class SimpleCourse {

    private String courseName;
    private String courseDescribe;
    /**
     * False when the source data omits it.
     */
    private boolean isComplete;
    private List<Lesson> lessons;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public boolean isIsComplete() {
        return isComplete;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }
}
