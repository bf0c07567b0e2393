package com.veldanix.meten_me.model.entity;

/**
 * A rating tag of a course comment.
 */
public class CommentTag {
    private String tagCName;

    public String getTagCName() {
        return tagCName;
    }
}
