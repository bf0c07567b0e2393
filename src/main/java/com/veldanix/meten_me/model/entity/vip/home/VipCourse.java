package com.veldanix.meten_me.model.entity.vip.home;

import java.util.List;

/**
 * A VIP course of one type (101 is the main course) with its lesson packages.
 */
public class VipCourse {
    /**
     * 101 is the main course; other types come through unchanged.
     */
    private int courseType;
    private List<CoursePackage> coursePackages;

    public int getCourseType() {
        return courseType;
    }

    public List<CoursePackage> getCoursePackages() {
        return coursePackages;
    }
}
