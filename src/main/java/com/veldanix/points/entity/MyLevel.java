/*
 * Holds the current level index and experience together with the full list of PointsLevel entries;
 * nothing here checks that index falls inside levels.
 */
package com.veldanix.points.entity;

import java.util.List;

public class MyLevel {

    private int index;
    private int experiences;
    private List<PointsLevel> levels;

    public List<PointsLevel> getLevels() {
        return levels;
    }

    public void setLevels(List<PointsLevel> levels) {
        this.levels = levels;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getExperiences() {
        return experiences;
    }

    public void setExperiences(int experiences) {
        this.experiences = experiences;
    }


}
