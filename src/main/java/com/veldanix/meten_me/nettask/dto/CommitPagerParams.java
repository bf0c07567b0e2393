/*
 * Mutable bean of five int ids that together identify one finished paper. Every field has a plain
 * getter and setter with no checks, so callers must fill each id; an id left unset stays 0, and
 * zero or negative values pass through unchanged.
 */
package com.veldanix.meten_me.nettask.dto;

/**
 * Identifies a finished exercise paper when its report is fetched and its reward claimed.
 */
public class CommitPagerParams {

    private int emUserId;
    private int productLevelId;
    private int lessonId;
    private int testId;
    private int previewTypeId;

    public int getEmUserId() {
        return emUserId;
    }

    public void setEmUserId(int emUserId) {
        this.emUserId = emUserId;
    }

    public int getProductLevelId() {
        return productLevelId;
    }

    public void setProductLevelId(int productLevelId) {
        this.productLevelId = productLevelId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getPreviewTypeId() {
        return previewTypeId;
    }

    public void setPreviewTypeId(int previewTypeId) {
        this.previewTypeId = previewTypeId;
    }
}
