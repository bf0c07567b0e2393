/*
 * Holds totals of gold coins, diamonds and experience; the two coin amounts are floats and
 * experience is an int.
 */
package com.veldanix.points.entity;

public class MyCoins {
    private float goldCoins;
    private float diamonds;
    private int experiences;

    public float getGoldCoins() {
        return goldCoins;
    }

    public void setGoldCoins(float goldCoins) {
        this.goldCoins = goldCoins;
    }

    public float getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(float diamonds) {
        this.diamonds = diamonds;
    }

    public int getExperiences() {
        return experiences;
    }

    public void setExperiences(int experiences) {
        this.experiences = experiences;
    }
}
