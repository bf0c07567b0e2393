package com.veldanix.meten_me.model.entity;

/**
 * A guide level to pick from: its value, name, range and description.
 */
public class GuideLevel {
    /**
     * level is the value that gets picked; levelRange is a String kept as given and never parsed
     * into bounds.
     */
    private int level;
    private String levelName;
    private String levelRange;
    private String levelDesc;

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelRange() {
        return levelRange;
    }

    public String getLevelDesc() {
        return levelDesc;
    }
}
