package com.veldanix.meten_me.model.entity.course;

/**
 * A level the user can study.
 */
public class Level {

    /**
     * A plain pair with no setters, so it is read-only once parsed.
     */
    private int levelId;
    private String levelName;

    public int getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }
}
