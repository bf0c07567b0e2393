/*
 * Read-only top node of the VIP tree: a level holds VipCourse entries, each course holds
 * CoursePackage entries, and each package holds LessonItem entries.
 */
package com.veldanix.meten_me.model.entity.vip.home;

import java.util.List;

/**
 * The VIP courses of one level.
 */
public class VipLevelCourse {
    private int levelId;
    private String levelName;
    private List<VipCourse> courses;

    public int getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public List<VipCourse> getCourses() {
        return courses;
    }
}
