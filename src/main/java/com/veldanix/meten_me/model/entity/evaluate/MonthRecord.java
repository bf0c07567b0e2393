/*
 * Holds one evaluation record for a teacher in one month: a questionnaire id, a total score, the
 * teacher's names, user id and avatar, and the teaching counts for this month and in total. It
 * implements Parcelable so it can be passed between Android components. writeToParcel flattens the
 * nine fields, and the Parcel constructor, reached through CREATOR, reads them back.
 * ClassifyMonthRecord groups these records by period.
 */
package com.veldanix.meten_me.model.entity.evaluate;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthRecord implements Parcelable {
    private int questionaireId;
    private int totalScore;
    private String teacherCName;
    private String teacherEName;
    private int teacherUserId;
    private String teacherAvatar;
    private int currentMonthTeachCount;
    private int totalTeachCount;
    private int month;// 月份

    public int getQuestionaireId() {
        return questionaireId;
    }

    public void setQuestionaireId(int questionaireId) {
        this.questionaireId = questionaireId;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getTeacherCName() {
        return teacherCName;
    }

    public void setTeacherCName(String teacherCName) {
        this.teacherCName = teacherCName;
    }

    public String getTeacherEName() {
        return teacherEName;
    }

    public void setTeacherEName(String teacherEName) {
        this.teacherEName = teacherEName;
    }

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public int getCurrentMonthTeachCount() {
        return currentMonthTeachCount;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setCurrentMonthTeachCount(int currentMonthTeachCount) {
        this.currentMonthTeachCount = currentMonthTeachCount;
    }

    public int getTotalTeachCount() {
        return totalTeachCount;
    }

    public void setTotalTeachCount(int totalTeachCount) {
        this.totalTeachCount = totalTeachCount;
    }

    /**
     * The write order here must match the read order in the Parcel constructor. Adding, removing
     * or reordering a field on only one side shifts every later value, so both sides must change
     * together. The String fields may be null, since writeString and readString carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.questionaireId);
        dest.writeInt(this.totalScore);
        dest.writeString(this.teacherCName);
        dest.writeString(this.teacherEName);
        dest.writeInt(this.teacherUserId);
        dest.writeString(this.teacherAvatar);
        dest.writeInt(this.currentMonthTeachCount);
        dest.writeInt(this.totalTeachCount);
        dest.writeInt(this.month);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public MonthRecord() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: int, int, String, String, int, String, int,
     * int, int.
     */
    protected MonthRecord(Parcel in) {
        this.questionaireId = in.readInt();
        this.totalScore = in.readInt();
        this.teacherCName = in.readString();
        this.teacherEName = in.readString();
        this.teacherUserId = in.readInt();
        this.teacherAvatar = in.readString();
        this.currentMonthTeachCount = in.readInt();
        this.totalTeachCount = in.readInt();
        this.month = in.readInt();
    }

    /**
     * Android finds this static field by name when it rebuilds instances, so it must stay public
     * static final and be named CREATOR.
     */
    public static final Parcelable.Creator<MonthRecord> CREATOR = new Parcelable.Creator<MonthRecord>() {
        @Override
        public MonthRecord createFromParcel(Parcel source) {
            return new MonthRecord(source);
        }

        @Override
        public MonthRecord[] newArray(int size) {
            return new MonthRecord[size];
        }
    };
}
