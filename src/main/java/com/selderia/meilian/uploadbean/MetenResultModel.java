/*
 * Carries one study result for upload: the user, unit and study identifiers, a study length kept
 * as text, and a list of MetenWordResultModel entries for the words studied. The three
 * constructors each fill a different subset of fields and leave the rest at 0 or null, so setters
 * complete the object. Serializable lets the whole tree, with its nested word and speaking
 * results, be passed or stored as one value.
 */
package com.selderia.meilian.uploadbean;

import java.io.Serializable;
import java.util.List;

public class MetenResultModel implements Serializable {
    private int unitId;
    private String studyLenth;
    private int userId;
    private int nStudyType;
    private int mId;
    private int lId;
    /**
     * No constructor sets this, so it stays 0 until setStudyLevelId is called.
     */
    private int studyLevelId;
    /**
     * Holds the caller's list reference; every constructor except the second leaves it null.
     */
    private List<MetenWordResultModel> metenWordResulList;

    public MetenResultModel() {
    }

    public MetenResultModel(int unitId, String studyLenth, int userId,
                            int nStudyType) {
        this.unitId = unitId;
        this.studyLenth = studyLenth;
        this.userId = userId;
        this.nStudyType = nStudyType;
    }

    /**
     * Leaves nStudyType, mId and lId at 0; it takes per-word results that are already gathered.
     */
    public MetenResultModel(int unitId, String studyLenth, int userId,
                            List<MetenWordResultModel> metenWordResulList) {
        this.unitId = unitId;
        this.studyLenth = studyLenth;
        this.userId = userId;
        this.metenWordResulList = metenWordResulList;
    }

    public MetenResultModel(int unitId, String studyLenth, int userId,
                            int nStudyType, int mId, int lId) {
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
        return this.studyLevelId;
    }

    public void setStudyLevelId(int studyLevelId) {
        this.studyLevelId = studyLevelId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<MetenWordResultModel> getMetenWordResulList() {
        return metenWordResulList;
    }

    public void setMetenWordResulList(List<MetenWordResultModel> metenWordResulList) {
        this.metenWordResulList = metenWordResulList;
    }
}
