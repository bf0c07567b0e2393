/*
 * Carries the result of one exercise or test: timing, score, total score and accuracy, identifiers
 * and follow-up test details. It extends Reward and can be passed between Android components
 * through a Parcel. writeToParcel and the protected Parcel constructor must handle the fields in
 * exactly the same order, and CREATOR lets the platform rebuild instances from that stream. All
 * other members are plain accessors with no checks.
 */
package com.veldanix.meten_me.model.entity.course.exercise;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldanix.meten_me.model.entity.Reward;

/**
 * Through Reward it inherits whatever that class declares; the parcel methods below handle only
 * the fields declared in this class.
 */
public class ExerciseReport extends Reward implements Parcelable {

    private String startTime;
    private String endTime;
    private double testScore;
    private double testPaperTotalScore;
    /**
     * Stored as given and never derived from testScore and testPaperTotalScore, so a score of 45
     * out of 50 can sit next to any accuracy value the caller sets.
     */
    private double accuracy;
    private boolean isShowMoreTestBtn;
    private int moreTestId;
    private String publishTestUrl;
    private String publishParameter;
    private String userId;
    private int levelId;
    private int lessonId;
    private String testName;
    private int testType;
    private int dataCenterId;
    private boolean isMustTestPaper;
    private int timelength;//练习时长
    private double reportStar;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getTestScore() {
        return testScore;
    }

    public void setTestScore(double testScore) {
        this.testScore = testScore;
    }

    public double getTestPaperTotalScore() {
        return testPaperTotalScore;
    }

    public void setTestPaperTotalScore(double testPaperTotalScore) {
        this.testPaperTotalScore = testPaperTotalScore;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public boolean isShowMoreTestBtn() {
        return isShowMoreTestBtn;
    }

    public void setShowMoreTestBtn(boolean showMoreTestBtn) {
        isShowMoreTestBtn = showMoreTestBtn;
    }

    public int getMoreTestId() {
        return moreTestId;
    }

    public void setMoreTestId(int moreTestId) {
        this.moreTestId = moreTestId;
    }

    public String getPublishTestUrl() {
        return publishTestUrl;
    }

    public void setPublishTestUrl(String publishTestUrl) {
        this.publishTestUrl = publishTestUrl;
    }

    public String getPublishParameter() {
        return publishParameter;
    }

    public void setPublishParameter(String publishParameter) {
        this.publishParameter = publishParameter;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public int getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(int dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    public boolean isMustTestPaper() {
        return isMustTestPaper;
    }

    public void setMustTestPaper(boolean mustTestPaper) {
        isMustTestPaper = mustTestPaper;
    }

    public int getTimelength() {
        return timelength;
    }

    public void setTimelength(int timelength) {
        this.timelength = timelength;
    }

    public double getReportStar() {
        return reportStar;
    }

    public void setReportStar(double reportStar) {
        this.reportStar = reportStar;
    }

    /**
     * Leaves every field at its default (null strings, zero numbers, false flags) until the
     * setters are called.
     */
    public ExerciseReport() {
    }

    @Override
    public int describeContents() {
        // Returning 0 marks the parcel as holding no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every one of the 18 fields declared here in a fixed sequence; the constructor
        // below reads them back in that same sequence, so adding, removing or reordering a field
        // here without the same change there shifts every later value.
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeDouble(this.testScore);
        dest.writeDouble(this.testPaperTotalScore);
        dest.writeDouble(this.accuracy);
        // Parcel is used here without a boolean write, so each flag goes out as one byte: true
        // becomes 1 and false becomes 0.
        dest.writeByte(this.isShowMoreTestBtn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.moreTestId);
        dest.writeString(this.publishTestUrl);
        dest.writeString(this.publishParameter);
        dest.writeString(this.userId);
        dest.writeInt(this.levelId);
        dest.writeInt(this.lessonId);
        dest.writeString(this.testName);
        dest.writeInt(this.testType);
        dest.writeInt(this.dataCenterId);
        dest.writeByte(this.isMustTestPaper ? (byte) 1 : (byte) 0);
        dest.writeInt(this.timelength);
        dest.writeDouble(this.reportStar);
    }

    /**
     * Must mirror writeToParcel step by step, because a Parcel has no field names; reading an int
     * where a double was written would corrupt this and every later field.
     */
    protected ExerciseReport(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.testScore = in.readDouble();
        this.testPaperTotalScore = in.readDouble();
        this.accuracy = in.readDouble();
        // Any nonzero byte reads as true, so the byte 1 written for true comes back as true and 0
        // comes back as false.
        this.isShowMoreTestBtn = in.readByte() != 0;
        this.moreTestId = in.readInt();
        this.publishTestUrl = in.readString();
        this.publishParameter = in.readString();
        this.userId = in.readString();
        this.levelId = in.readInt();
        this.lessonId = in.readInt();
        this.testName = in.readString();
        this.testType = in.readInt();
        this.dataCenterId = in.readInt();
        this.isMustTestPaper = in.readByte() != 0;
        this.timelength = in.readInt();
        this.reportStar = in.readDouble();
    }

    /**
     * Android looks up this static field by name to rebuild ExerciseReport objects from a Parcel,
     * so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ExerciseReport> CREATOR = new Parcelable.Creator<ExerciseReport>() {
        @Override
        public ExerciseReport createFromParcel(Parcel source) {
            return new ExerciseReport(source);
        }

        @Override
        public ExerciseReport[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the platform fills
            // them itself.
            return new ExerciseReport[size];
        }
    };
}
