package com.veldanix.meten_me.model.entity;

/**
 * A rating tag of a course comment.
 */
public class CommentTag {
    /**
     * No setter or constructor sets these fields; they are filled when the data is parsed.
     */
    private int tagId;
    private String tagCName;

    public int getTagId() {
        return tagId;
    }

    public String getTagCName() {
        return tagCName;
    }
}
