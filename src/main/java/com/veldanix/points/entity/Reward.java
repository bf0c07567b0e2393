/*
 * Carries two integer reward amounts, experience and silverCoin, through plain getters and
 * setters. Both stay 0 until they are set.
 */
package com.veldanix.points.entity;

public class Reward {
    private int experience;
    private int silverCoin;

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getSilverCoin() {
        return silverCoin;
    }

    public void setSilverCoin(int silverCoin) {
        this.silverCoin = silverCoin;
    }
}
