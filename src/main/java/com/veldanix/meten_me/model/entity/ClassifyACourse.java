/*
 * Groups the BookCourse items of one day. getCourses returns the arrangeCourses list itself, so
 * ClassifyCourse.size counts exactly these entries.
 */
package com.veldanix.meten_me.model.entity;

import com.veldanix.meten_me.model.entity.book.BookCourse;

import java.util.List;

public class ClassifyACourse extends ClassifyCourse<BookCourse> {
    private List<BookCourse> arrangeCourses;

    public List<BookCourse> getArrangeCourses() {
        return arrangeCourses;
    }

    public void setArrangeCourses(List<BookCourse> arrangeCourses) {
        this.arrangeCourses = arrangeCourses;
    }

    /**
     * Returns the stored reference, so changes made through either getter show up in both.
     */
    @Override
    public List<BookCourse> getCourses() {
        return arrangeCourses;
    }
}
