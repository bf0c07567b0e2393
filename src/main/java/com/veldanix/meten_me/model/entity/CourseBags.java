package com.veldanix.meten_me.model.entity;

import com.veldanix.meten_me.model.entity.book.CourseBag;

import java.util.List;

/**
 * The course bags of a level.
 */
public class CourseBags {
    /**
     * Stays null if the parsed data has no topicData.
     */
    private List<CourseBag> topicData;

    public List<CourseBag> getTopicData() {
        return topicData;
    }
}
