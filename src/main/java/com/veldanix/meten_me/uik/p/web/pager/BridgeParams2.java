/*
 * Carries the values of a finished test between components as a Parcelable. PagerCompleteDialog
 * receives it under the "bridge" argument and reads its type, accuracy, score, duration and flags
 * to build its result screen. Fields are set one by one through setters after the no-argument
 * constructor. writeToParcel and the Parcel constructor copy them in one fixed order.
 */
package com.veldanix.meten_me.uik.p.web.pager;

import android.os.Parcel;
import android.os.Parcelable;

public class BridgeParams2 implements Parcelable {


  private String publishTestUrl;
  /**
   * PagerCompleteDialog reads this as a percentage: it divides it by 100 and multiplies by 3 to
   * get the star count, so 80 gives 2.4 stars.
   */
  private float accuracy;
  private int lessonId;
  /**
   * PagerCompleteDialog shows the error-report button only for 204 and a next-step action only for
   * 201 to 203; any other value gets the return-home action.
   */
  private int testType;

  private int moreTestId;
  private String userId;
  /**
   * PagerCompleteDialog shows this followed by "min".
   */
  private int timelength;
  private int testPaperTotalScore;
  private int levelId;
  private int dataCenterId;
  /**
   * Passed to the presenter's getReward when a reward is requested.
   */
  private float testScore;
  private float reportStar;
  private String startTime;
  /**
   * Controls whether PagerCompleteDialog shows its retry button, which hands this whole object
   * back through onRetry.
   */
  private boolean isShowMoreTestBtn;
  private int testId;
  private String endTime;
  private boolean isMustTestPaper;
  private String publishParameter;

  private String testName;

  /**
   * isNewPager = true
   * 才会获取奖学金
   */
  private boolean isNewPager;

  public void setPublishTestUrl(String publishTestUrl) {
    this.publishTestUrl = publishTestUrl;
  }

  /**
   * Takes an int, and the value is widened into the float field, as in setTestScore and
   * setReportStar.
   */
  public void setAccuracy(int accuracy) {
    this.accuracy = accuracy;
  }

  public void setLessonId(int lessonId) {
    this.lessonId = lessonId;
  }


  public void setTestType(int testType) {
    this.testType = testType;
  }

  public void setMoreTestId(int moreTestId) {
    this.moreTestId = moreTestId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setTimelength(int timelength) {
    this.timelength = timelength;
  }

  public void setTestPaperTotalScore(int testPaperTotalScore) {
    this.testPaperTotalScore = testPaperTotalScore;
  }

  public void setLevelId(int levelId) {
    this.levelId = levelId;
  }

  public void setDataCenterId(int dataCenterId) {
    this.dataCenterId = dataCenterId;
  }

  public void setTestScore(int testScore) {
    this.testScore = testScore;
  }

  public void setReportStar(int reportStar) {
    this.reportStar = reportStar;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setIsShowMoreTestBtn(boolean isShowMoreTestBtn) {
    this.isShowMoreTestBtn = isShowMoreTestBtn;
  }

  public void setTestId(int testId) {
    this.testId = testId;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setIsMustTestPaper(boolean isMustTestPaper) {
    this.isMustTestPaper = isMustTestPaper;
  }

  public void setPublishParameter(String publishParameter) {
    this.publishParameter = publishParameter;
  }

  public void setTestName(String testName) {
    this.testName = testName;
  }

  public String getPublishTestUrl() {
    return publishTestUrl;
  }

  public float getAccuracy() {
    return accuracy;
  }

  public int getLessonId() {
    return lessonId;
  }

  public int getTestType() {
    return testType;
  }

  public int getMoreTestId() {
    return moreTestId;
  }

  public String getUserId() {
    return userId;
  }

  public int getTimelength() {
    return timelength;
  }

  public int getTestPaperTotalScore() {
    return testPaperTotalScore;
  }

  public int getLevelId() {
    return levelId;
  }

  public int getDataCenterId() {
    return dataCenterId;
  }

  public float getTestScore() {
    return testScore;
  }

  public float getReportStar() {
    return reportStar;
  }

  public String getStartTime() {
    return startTime;
  }

  public boolean isIsShowMoreTestBtn() {
    return isShowMoreTestBtn;
  }

  public int getTestId() {
    return testId;
  }

  public String getEndTime() {
    return endTime;
  }

  public boolean isIsMustTestPaper() {
    return isMustTestPaper;
  }

  public String getPublishParameter() {
    return publishParameter;
  }

  public String getTestName() {
    return testName;
  }

  public boolean isNewPager() {
    return isNewPager;
  }

  public void setNewPager(boolean newPager) {
    isNewPager = newPager;
  }

  public BridgeParams2(){
  }




  /**
   * No file descriptors are written, so no content flags are reported.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write order here must match the read order in the Parcel constructor exactly. A Parcel has
   * no field names, so adding, removing or reordering a field on one side only shifts every later
   * value. Booleans go out as one byte, 1 or 0.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.publishTestUrl);
    dest.writeFloat(this.accuracy);
    dest.writeInt(this.lessonId);
    dest.writeInt(this.testType);
    dest.writeInt(this.moreTestId);
    dest.writeString(this.userId);
    dest.writeInt(this.timelength);
    dest.writeInt(this.testPaperTotalScore);
    dest.writeInt(this.levelId);
    dest.writeInt(this.dataCenterId);
    dest.writeFloat(this.testScore);
    dest.writeFloat(this.reportStar);
    dest.writeString(this.startTime);
    dest.writeByte(this.isShowMoreTestBtn ? (byte) 1 : (byte) 0);
    dest.writeInt(this.testId);
    dest.writeString(this.endTime);
    dest.writeByte(this.isMustTestPaper ? (byte) 1 : (byte) 0);
    dest.writeString(this.publishParameter);
    dest.writeString(this.testName);
    dest.writeByte(this.isNewPager ? (byte) 1 : (byte) 0);
  }

  /**
   * Rebuilds an instance by reading values in the same order writeToParcel wrote them; any nonzero
   * byte is read as true.
   */
  protected BridgeParams2(Parcel in) {
    this.publishTestUrl = in.readString();
    this.accuracy = in.readFloat();
    this.lessonId = in.readInt();
    this.testType = in.readInt();
    this.moreTestId = in.readInt();
    this.userId = in.readString();
    this.timelength = in.readInt();
    this.testPaperTotalScore = in.readInt();
    this.levelId = in.readInt();
    this.dataCenterId = in.readInt();
    this.testScore = in.readFloat();
    this.reportStar = in.readFloat();
    this.startTime = in.readString();
    this.isShowMoreTestBtn = in.readByte() != 0;
    this.testId = in.readInt();
    this.endTime = in.readString();
    this.isMustTestPaper = in.readByte() != 0;
    this.publishParameter = in.readString();
    this.testName = in.readString();
    this.isNewPager = in.readByte() != 0;
  }

  /**
   * Parcelable requires this so the platform can recreate instances, for example when fragment
   * arguments are restored.
   */
  public static final Creator<BridgeParams2> CREATOR = new Creator<BridgeParams2>() {
    @Override
    public BridgeParams2 createFromParcel(Parcel source) {
      return new BridgeParams2(source);
    }

    @Override
    public BridgeParams2[] newArray(int size) {
      return new BridgeParams2[size];
    }
  };
}
