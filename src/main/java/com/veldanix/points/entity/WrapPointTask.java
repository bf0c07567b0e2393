/*
 * Wraps a set of point tasks: the PointsTask list in data, total and finished counts, unfinished
 * study and activity counts, and a count of days without finished tasks. Each field is
 * independent, and nothing derives totalNum or finishedNum from the list.
 */
package com.veldanix.points.entity;

import java.util.List;

public class WrapPointTask {

    private int totalNum;//总任务数
    private int finishedNum;//完成的数量
    /**
     * The list reference is stored and returned as is, so changes made through getData appear in
     * this object. It stays null until setData is called.
     */
    private List<PointsTask> data;
    private int unfinishedStudyTaskCount;
    private int unfinishedActivityTaskCount;
    private int nonFinishTaskDays;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getFinishedNum() {
        return finishedNum;
    }

    public void setFinishedNum(int finishedNum) {
        this.finishedNum = finishedNum;
    }

    public List<PointsTask> getData() {
        return data;
    }

    public void setData(List<PointsTask> data) {
        this.data = data;
    }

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

    public int getNonFinishTaskDays() {
        return nonFinishTaskDays;
    }

    public void setNonFinishTaskDays(int nonFinishTaskDays) {
        this.nonFinishTaskDays = nonFinishTaskDays;
    }
}
