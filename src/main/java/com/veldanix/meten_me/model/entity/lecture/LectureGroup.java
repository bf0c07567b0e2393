/*
 * Pairs a group name with its LectureItem list; the getter and setter pass the list by reference
 * without copying.
 */
package com.veldanix.meten_me.model.entity.lecture;

import java.util.List;

public class LectureGroup {
    private String groupName;
    private List<LectureItem> videoList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<LectureItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<LectureItem> videoList) {
        this.videoList = videoList;
    }
}
