/*
 * Carries the values for cancelling a booking: the record to cancel, the two users involved, a
 * free-text reason, a force flag and a source. Its accessors copy values in and out without
 * validation.
 */
package com.veldanix.meten_me.nettask.dto;

public class CancelBookDto {
    private int bookRecordId;
    private int unBookUserId;
    private int userId;
    private String unBookReason;
    /**
     * Defaults to false. It is read through isIsForce and written through setIsForce, so tools
     * that derive property names from accessors see it as isForce.
     */
    private boolean isForce;
    private int bookSource;

    public int getBookRecordId() {
        return bookRecordId;
    }

    public void setBookRecordId(int bookRecordId) {
        this.bookRecordId = bookRecordId;
    }

    public int getUnBookUserId() {
        return unBookUserId;
    }

    public void setUnBookUserId(int unBookUserId) {
        this.unBookUserId = unBookUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUnBookReason() {
        return unBookReason;
    }

    public void setUnBookReason(String unBookReason) {
        this.unBookReason = unBookReason;
    }

    public boolean isIsForce() {
        return isForce;
    }

    public void setIsForce(boolean force) {
        isForce = force;
    }

    public int getBookSource() {
        return bookSource;
    }

    public void setBookSource(int bookSource) {
        this.bookSource = bookSource;
    }
}
