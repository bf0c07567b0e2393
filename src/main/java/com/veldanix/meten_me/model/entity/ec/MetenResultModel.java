/*
 * Groups the outcome of one study session for a unit and a user: a duration kept as a String,
 * several integer identifiers, and the per-word results as a list of MetenWordResultModel. Each
 * constructor fills a different subset of fields, and the rest keep their defaults. studyLevelId
 * can only be filled through its setter.
 */
package com.veldanix.meten_me.model.entity.ec;

import java.io.Serializable;
import java.util.List;

public class MetenResultModel implements Serializable {
    private int unitId;
    private String studyLenth;
    private int userId;
    private int nStudyType;
    private int mId;
    private int lId;
    private int studyLevelId;
    private List<MetenWordResultModel> metenWordResulList;

    public MetenResultModel() {
    }

    /**
     * Leaves mId, lId and studyLevelId at 0 and the word list null.
     */
    public MetenResultModel(int unitId, String studyLenth, int userId, int nStudyType) {
        this.unitId = unitId;
        this.studyLenth = studyLenth;
        this.userId = userId;
        this.nStudyType = nStudyType;
    }

    /**
     * This is the only constructor that takes the word list; nStudyType, mId, lId and studyLevelId
     * stay 0.
     */
    public MetenResultModel(int unitId, String studyLenth, int userId, List<MetenWordResultModel> metenWordResulList) {
        this.unitId = unitId;
        this.studyLenth = studyLenth;
        this.userId = userId;
        this.metenWordResulList = metenWordResulList;
    }

    public MetenResultModel(int unitId, String studyLenth, int userId, int nStudyType, int mId, int lId) {
        this.unitId = unitId;
        this.studyLenth = studyLenth;
        this.userId = userId;
        this.nStudyType = nStudyType;
        this.mId = mId;
        this.lId = lId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getStudyLenth() {
        return studyLenth;
    }

    public void setStudyLenth(String studyLenth) {
        this.studyLenth = studyLenth;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getnStudyType() {
        return nStudyType;
    }

    public void setnStudyType(int nStudyType) {
        this.nStudyType = nStudyType;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getlId() {
        return lId;
    }

    public void setlId(int lId) {
        this.lId = lId;
    }

    public int getStudyLevelId() {
        return studyLevelId;
    }

    public void setStudyLevelId(int studyLevelId) {
        this.studyLevelId = studyLevelId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object. The
     * result is null when neither the list constructor nor the setter was used.
     */
    public List<MetenWordResultModel> getMetenWordResulList() {
        return metenWordResulList;
    }

    public void setMetenWordResulList(List<MetenWordResultModel> metenWordResulList) {
        this.metenWordResulList = metenWordResulList;
    }
}
