package com.veldanix.meten_me.model.entity.vip.home;

import java.util.List;

/**
 * A package of lessons inside a VIP course.
 */
public class CoursePackage {
    /**
     * Lessons keep their response order; the package carries no id or name.
     */
    private List<LessonItem> lessons;

    public List<LessonItem> getLessons() {
        return lessons;
    }
}
