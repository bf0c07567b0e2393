/*
 * Holds the rating record for one course session from both sides. The student side has a flag,
 * score, description, comments, time, batch number and typed tags; the teacher side has a flag,
 * score, comments, time, batch number and untyped tags. Attendance and pass status codes, a
 * student-can-rate value and teacher display data come with them. The class has no logic: every
 * field has a plain getter and setter, and list getters return the stored reference.
 */
package com.veldanix.meten_me.model.entity;

import java.util.List;

public class CommentDetails {

    /**
     * courseRateId and arrangeCourseId are separate int ids, kept as given and not checked against
     * each other here.
     */
    private int courseRateId;
    private int arrangeCourseId;
    /**
     * Student-side flag; the matching teacher-side flag is teacherIsRate.
     */
    private boolean studentIsRate;
    private String courseName;
    /**
     * Scores are doubles, so fractional values survive; no range is enforced here.
     */
    private double studentRateScore;
    private String studentRateDesc;
    private String studentRateComments;
    /**
     * Rating times are plain strings, and nothing in this class parses them.
     */
    private String studentRateTime;
    private boolean teacherIsRate;
    /**
     * The boolean getter is named isIsReward because the field itself starts with "is".
     */
    private boolean isReward;
    private double teacherRateScore;
    private String teacherRateComments;
    private String teacherRateTime;
    /**
     * Both status types are raw ints; their meanings are not defined in this class.
     */
    private int studentAttendStatusType;
    private int studentPassStatusType;
    /**
     * Each side keeps its own batch number string, and the two are never compared here.
     */
    private String studentRateBatchNo;
    private String teacherRateBatchNo;
    /**
     * An int, unlike the boolean studentIsRate and teacherIsRate, so callers must compare it as a
     * number.
     */
    private int isStuCanRate;
    private String teacherName;
    private String teacherAvatar;
    /**
     * Only the student tags are typed as CommentTag.
     */
    private List<CommentTag> studentRateTags;
    /**
     * List<?> leaves the element type open, so readers must cast or check each element themselves.
     */
    private List<?> teacherRateTags;
    /**
     * Also untyped; this class holds the list but never reads it.
     */
    private List<?> evaluationTypeItems;

    public int getCourseRateId() {
        return courseRateId;
    }

    public void setCourseRateId(int courseRateId) {
        this.courseRateId = courseRateId;
    }

    public int getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(int arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public boolean isStudentIsRate() {
        return studentIsRate;
    }

    public void setStudentIsRate(boolean studentIsRate) {
        this.studentIsRate = studentIsRate;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public double getStudentRateScore() {
        return studentRateScore;
    }

    public void setStudentRateScore(double studentRateScore) {
        this.studentRateScore = studentRateScore;
    }

    public String getStudentRateDesc() {
        return studentRateDesc;
    }

    public void setStudentRateDesc(String studentRateDesc) {
        this.studentRateDesc = studentRateDesc;
    }

    public String getStudentRateComments() {
        return studentRateComments;
    }

    public void setStudentRateComments(String studentRateComments) {
        this.studentRateComments = studentRateComments;
    }

    public String getStudentRateTime() {
        return studentRateTime;
    }

    public void setStudentRateTime(String studentRateTime) {
        this.studentRateTime = studentRateTime;
    }

    public boolean isTeacherIsRate() {
        return teacherIsRate;
    }

    public void setTeacherIsRate(boolean teacherIsRate) {
        this.teacherIsRate = teacherIsRate;
    }

    public boolean isIsReward() {
        return isReward;
    }

    public void setIsReward(boolean isReward) {
        this.isReward = isReward;
    }

    public double getTeacherRateScore() {
        return teacherRateScore;
    }

    public void setTeacherRateScore(double teacherRateScore) {
        this.teacherRateScore = teacherRateScore;
    }

    public String getTeacherRateComments() {
        return teacherRateComments;
    }

    public void setTeacherRateComments(String teacherRateComments) {
        this.teacherRateComments = teacherRateComments;
    }

    public String getTeacherRateTime() {
        return teacherRateTime;
    }

    public void setTeacherRateTime(String teacherRateTime) {
        this.teacherRateTime = teacherRateTime;
    }

    public int getStudentAttendStatusType() {
        return studentAttendStatusType;
    }

    public void setStudentAttendStatusType(int studentAttendStatusType) {
        this.studentAttendStatusType = studentAttendStatusType;
    }

    public int getStudentPassStatusType() {
        return studentPassStatusType;
    }

    public void setStudentPassStatusType(int studentPassStatusType) {
        this.studentPassStatusType = studentPassStatusType;
    }

    public String getStudentRateBatchNo() {
        return studentRateBatchNo;
    }

    public void setStudentRateBatchNo(String studentRateBatchNo) {
        this.studentRateBatchNo = studentRateBatchNo;
    }

    public String getTeacherRateBatchNo() {
        return teacherRateBatchNo;
    }

    public void setTeacherRateBatchNo(String teacherRateBatchNo) {
        this.teacherRateBatchNo = teacherRateBatchNo;
    }

    public int getIsStuCanRate() {
        return isStuCanRate;
    }

    public void setIsStuCanRate(int isStuCanRate) {
        this.isStuCanRate = isStuCanRate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public List<CommentTag> getStudentRateTags() {
        return studentRateTags;
    }

    public void setStudentRateTags(List<CommentTag> studentRateTags) {
        this.studentRateTags = studentRateTags;
    }

    public List<?> getTeacherRateTags() {
        return teacherRateTags;
    }

    public void setTeacherRateTags(List<?> teacherRateTags) {
        this.teacherRateTags = teacherRateTags;
    }

    public List<?> getEvaluationTypeItems() {
        return evaluationTypeItems;
    }

    public void setEvaluationTypeItems(List<?> evaluationTypeItems) {
        this.evaluationTypeItems = evaluationTypeItems;
    }
}
