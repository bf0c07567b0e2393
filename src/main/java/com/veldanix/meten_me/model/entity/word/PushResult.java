/*
 * Builds the payload that reports one study result. The static create method is the only way to
 * get an instance, since the constructor is private, and it copies ids and study details out of a
 * MetenResultModel together with a batch number, a user id and a repeat count. After create,
 * setters can still change any field before the object is used.
 */
package com.veldanix.meten_me.model.entity.word;

import com.veldanix.meten_me.model.entity.ec.MetenResultModel;
import com.veldanix.meten_me.model.entity.ec.MetenWordResultModel;

import java.util.List;

/**
 * 发送的结果类
 */
public class PushResult {

    private int unitId;/*lId*/
    private int userId;
    private int emeUserId;
    private int nStudyType;
    private String batchNo;
    private int timesNo;
    private int studyLenth;
    private boolean isBatchFinish;
    private int productId;
    private int studyLevelId;
    private int productLevelId;
    private List<MetenWordResultModel> wordsDetail;
    private int previewTypeId;

    /**
     * Builds a result from the model; the batch number is only kept for a non-zero study type,
     * and a negative repeat count is stored as 0.
     */
    public static PushResult create(
            MetenResultModel resultModel, String batchNo, int euId, int repeattimes) {

        PushResult result = new PushResult();
        // When nStudyType is 0 the batch number is skipped and batchNo stays null; any other
        // value, such as 2, keeps the given batchNo.
        if (resultModel.getnStudyType() != 0) {
            result.setBatchNo(batchNo);
        }
        result.setUnitId(resultModel.getlId());
        result.setUserId(resultModel.getUserId());
        // The model's study level id is stored in productLevelId; create never touches
        // studyLevelId, productId or previewTypeId, so they stay 0 unless a setter is called.
        result.setProductLevelId(resultModel.getStudyLevelId());
        result.setEmeUserId(euId);
        result.setNStudyType(resultModel.getnStudyType());
        // For example, a repeattimes of -1 gives timesNo 0, and 3 gives 3.
        result.setTimesNo(repeattimes < 0 ? 0 : repeattimes);
        // Integer.valueOf throws NumberFormatException for text such as "12s" or for null, and the
        // catch then leaves studyLenth at 0; "45" becomes 45.
        try {
            result.setStudyLenth(Integer.valueOf(resultModel.getStudyLenth()));
        } catch (NumberFormatException e) {
        }
        // isBatchFinish always starts false here, and only a later call to the setter makes it
        // true.
        result.setIsBatchFinish(false);
        // The list returned by the model is stored as is, without being copied.
        result.setWordsDetail(resultModel.getMetenWordResulList());
        return result;
    }

    /**
     * Private, so instances come only from create.
     */
    private PushResult() {
    }

    public int getProductLevelId() {
        return productLevelId;
    }

    public void setProductLevelId(int productLevelId) {
        this.productLevelId = productLevelId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getEmeUserId() {
        return emeUserId;
    }

    public void setEmeUserId(int emeUserId) {
        this.emeUserId = emeUserId;
    }

    public int getNStudyType() {
        return nStudyType;
    }

    public void setNStudyType(int nStudyType) {
        this.nStudyType = nStudyType;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getTimesNo() {
        return timesNo;
    }

    public void setTimesNo(int timesNo) {
        this.timesNo = timesNo;
    }

    public int getStudyLenth() {
        return studyLenth;
    }

    public void setStudyLenth(int studyLenth) {
        this.studyLenth = studyLenth;
    }

    public boolean isIsBatchFinish() {
        return isBatchFinish;
    }

    public void setIsBatchFinish(boolean isBatchFinish) {
        this.isBatchFinish = isBatchFinish;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getStudyLevelId() {
        return studyLevelId;
    }

    public void setStudyLevelId(int studyLevelId) {
        this.studyLevelId = studyLevelId;
    }

    public List<MetenWordResultModel> getWordsDetail() {
        return wordsDetail;
    }

    public void setWordsDetail(List<MetenWordResultModel> wordsDetail) {
        this.wordsDetail = wordsDetail;
    }

    public int getPreviewTypeId() {
        return previewTypeId;
    }

    public void setPreviewTypeId(int previewTypeId) {
        this.previewTypeId = previewTypeId;
    }
}
