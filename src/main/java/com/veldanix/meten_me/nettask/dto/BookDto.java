/*
 * Holds the fields of a booking request or result as plain int properties. Each property is read
 * and written through its own getter and setter, with no checks. Every field starts at 0 until it
 * is set, so a caller that skips a setter sends or reads zero for that value.
 */
package com.veldanix.meten_me.nettask.dto;

public class BookDto {

    private int userId;
    private int productLevelId;
    private int contractLevelId;
    private int arrangeCourseId;
    private int bookUserId;
    private int returnCode;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProductLevelId() {
        return productLevelId;
    }

    public void setProductLevelId(int productLevelId) {
        this.productLevelId = productLevelId;
    }

    public int getContractLevelId() {
        return contractLevelId;
    }

    public void setContractLevelId(int contractLevelId) {
        this.contractLevelId = contractLevelId;
    }

    public int getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(int arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public int getBookUserId() {
        return bookUserId;
    }

    public void setBookUserId(int bookUserId) {
        this.bookUserId = bookUserId;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Declared after the other accessors but handled the same way. It is also an int that stays 0
     * when never set.
     */
    private int bookSource;

    public int getBookSource() {
        return bookSource;
    }

    public void setBookSource(int bookSource) {
        this.bookSource = bookSource;
    }
}
