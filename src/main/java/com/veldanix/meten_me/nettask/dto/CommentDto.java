/*
 * Holds a rating for one booked course: the booking record, the course arrangement, the selected
 * tag ids as one string, a total score and free-text comments. The capitalized field names mirror
 * the keys in the sample block.
 */
package com.veldanix.meten_me.nettask.dto;

public class CommentDto {


    /**
     * BookRecordId : 0
     * ArrangeCourseId : 0
     * TagIds : string
     * TotalScore : 0
     * Comments : string
     */

    private int BookRecordId;
    private int ArrangeCourseId;
    private String TagIds;
    private int TotalScore;
    private String Comments;

    /**
     * Marked transient, so Java serialization leaves it out, as does any serializer that skips
     * transient fields. Its value is only seen by code that sets and reads it on the same object.
     */
    private transient int teacherId;

    public int getBookRecordId() {
        return BookRecordId;
    }

    public void setBookRecordId(int bookRecordId) {
        BookRecordId = bookRecordId;
    }

    public int getArrangeCourseId() {
        return ArrangeCourseId;
    }

    public void setArrangeCourseId(int arrangeCourseId) {
        ArrangeCourseId = arrangeCourseId;
    }

    public String getTagIds() {
        return TagIds;
    }

    public void setTagIds(String tagIds) {
        TagIds = tagIds;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }
}
