/*
 * Read-only grouping of courseware files under one title; with no setters, both fields come only
 * from deserialization.
 */
package com.veldanix.meten_me.model.entity.netcourse;

import java.util.List;

/**
 * A titled group of courseware files.
 */
public class WareGroup {
    private String title;
    private List<Ware> courseWareInfo;

    public String getTitle() {
        return title;
    }

    public List<Ware> getCourseWareInfo() {
        return courseWareInfo;
    }
}
