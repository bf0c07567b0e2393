/*
 * Summarises outstanding items: counts of unfinished study tasks, unfinished activity tasks and
 * uncharged props, plus a minimum and a maximum silver-coin amount as floats. Every value is
 * stored as given, with no cross-checks.
 */
package com.veldanix.points.entity;

public class TaskUnFinish {
    private int unfinishedStudyTaskCount;
    private int unfinishedActivityTaskCount;
    private int unChargePropCount;
    /**
     * Min and max are separate fields, and nothing here enforces min <= max.
     */
    private float chargeSilverCoinCountMin;
    private float chargeSilverCoinCountMax;

    public int getUnfinishedStudyTaskCount() {
        return unfinishedStudyTaskCount;
    }

    public void setUnfinishedStudyTaskCount(int unfinishedStudyTaskCount) {
        this.unfinishedStudyTaskCount = unfinishedStudyTaskCount;
    }

    public int getUnfinishedActivityTaskCount() {
        return unfinishedActivityTaskCount;
    }

    public void setUnfinishedActivityTaskCount(int unfinishedActivityTaskCount) {
        this.unfinishedActivityTaskCount = unfinishedActivityTaskCount;
    }

    public int getUnChargePropCount() {
        return unChargePropCount;
    }

    public void setUnChargePropCount(int unChargePropCount) {
        this.unChargePropCount = unChargePropCount;
    }

    public float getChargeSilverCoinCountMin() {
        return chargeSilverCoinCountMin;
    }

    public void setChargeSilverCoinCountMin(float chargeSilverCoinCountMin) {
        this.chargeSilverCoinCountMin = chargeSilverCoinCountMin;
    }

    public float getChargeSilverCoinCountMax() {
        return chargeSilverCoinCountMax;
    }

    /**
     * This setter takes an int while the field and getter are float, so 7 is stored as 7.0f and a
     * fractional maximum cannot be passed in. setChargeSilverCoinCountMin accepts a float.
     */
    public void setChargeSilverCoinCountMax(int chargeSilverCoinCountMax) {
        this.chargeSilverCoinCountMax = chargeSilverCoinCountMax;
    }
}
