/*
 * Holds the two int amounts a reward carries, with plain getters and setters.
 */
package com.veldanix.meten_me.model.entity;

public class Reward {
    //经验值
    private int experience;
    //教练币（银币）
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
