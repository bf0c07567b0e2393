/*
 * Base for one day's group of courses, with a week-day label and a date string. Each subclass
 * picks which of its lists getCourses exposes.
 */
package com.veldanix.meten_me.model.entity;

import java.util.List;

public abstract class ClassifyCourse<T> {

    private String dayWeek;
    private String date;

    public String getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(String dayWeek) {
        this.dayWeek = dayWeek;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public abstract List<T> getCourses();

    /**
     * Adds up getCourses sizes over every group. Null or empty input gives 0, and groups whose
     * list is null are skipped; for example, groups holding 2, null and 3 courses give 5.
     */
    public static int size(List<? extends ClassifyCourse> classifyCourses) {
        int count = 0;
        if (classifyCourses == null || classifyCourses.isEmpty()) return count;
        for (int i = 0; i < classifyCourses.size(); i++) {
            ClassifyCourse course =  classifyCourses.get(i);
            if (course.getCourses() == null) continue;
            count += course.getCourses().size();
        }
        return count;
    }


}
