/*
 * Models one course record from the student side: class session, branch, level, teacher, classroom
 * and time details. It also holds attendance and pass status codes, rating flags, online booking
 * counts and a list of replay videos. Every field is reached through its own getter and setter,
 * and the empty constructor leaves all of them at 0, false or null. isDoubleTeacher is the only
 * derived value, true only when dblArrangeCourseId is above zero. Public int constants name
 * booking codes 100 and 103 and attendance states 101 to 104, and no method compares a field with
 * them.
 */
package com.veldanix.meten_me.model.entity.book;

import com.veldanix.meten_me.model.entity.BackVideo;

import java.util.List;

/**
 * Fields are declared in several places, some below the methods that use them. Java allows this,
 * so moving a declaration does not change behaviour.
 */
public class Course{
    /**物理班ID*/
    private int arrangeCourseId;

    /**分店ID*/
    private int arrangeCourseBranchId;

    /**物理班上课分店名*/
    private String arrangeCourseBranchName;

    /**产品等级ID*/
    private int productLevelId;

    /**
     * A level id with no doc comment, kept apart from productLevelId; each has its own accessors,
     * and both default to 0.
     */
    private int contractLevelId;

    /**产品等级名*/
    private String productLevelName;

    /**课程ID*/
    private int courseId;

    /**课程名*/
    private String courseName;
    /**课程类型ID*/
    private int productCourseTypeId;

    /**课程备注名*/
    private String courseRemarkName;
    /**课程编号*/
    private String courseNo;
    /**课程时间*/
    private String dayWeek;
    /**课程类型（VIP，普通课程，OE,OC,VT,PT,SS）*/
    private String courseType;

    private int teacherUserId;
    private String teacherName;
    /**
     * teacherName, teacherCName and teacherEName are separate strings, and none is filled from
     * another.
     */
    private String teacherCName,teacherEName;
    private String teacherAvatar;
    private float averageRate;

    private int classroomId;
    private String classroomName;
    /**
     * beginTime and endTime are plain strings with no format check, and courseTime is another
     * separate string.
     */
    private String beginTime,endTime;

    /**是否VIP包*/
    private boolean isVip;

    /**评分的课程ID*/
    private int rateCourseId;


    /** 买的OC*/
    private boolean isOc;

    /**是否线上包课*/
    private boolean isOnline;
    /**
     * teacherIsRate and studentIsRate are independent flags, both false until set.
     */
    private boolean teacherIsRate;
    private boolean studentIsRate;

    /**
     * These have the same values as BookCourse.BOOK and BookCourse.QUEUE but are declared
     * separately, so changing one class's value does not change the other's.
     */
    public static final int BOOK = 100;
    public static final int QUEUE = 103;

    public static final int STATE_WAIT_FINISH = 101;//已预约（待完成）
    public static final int STATE_PASS = 102;//已完成（已经完成）
    /**
     * Shares the value 103 with QUEUE, so a bare 103 cannot tell the two meanings apart; compare
     * against the constant that fits the field being read.
     */
    public static final int STATE_PASS_AUTHO = 103;//自动完成
    public static final int STATE_REPEAT = 104;//复上（已经复上）
    /**
     * 课程状态：
     * 1 待上课，2上课中，3暂停
     * 101已预约，102已完成，103自动完成，104复上
     */
    private int attendStatusType;
    /**
     * 完成状态（通过状态，课程完成状态）：1通过，2未完成，3没通过
     * 状态：1通过，2未通过
     */
    private int passStatusType;

    /**
     * 备用ID
     */
    private int bookRecordId;

    private boolean isOE;

    /**
     * 上课时间
     */
    private String courseTime;

    /**是否可以取消预约*/
    private boolean isCanUnBook;

    /*** 新增没有等级的课  中教和线上课的英国和备注 */
    private String ctcn;
    private String cten;

    /**
     * 班ID
     */
    private int dblArrangeCourseId;

    /**
     * 是否是双老师班
     */
    public boolean isDoubleTeacher(){
        // For example, dblArrangeCourseId 57 gives true, while the default 0 or -1 gives false.
        return dblArrangeCourseId>0;
    }

    /**
     * 是否可以进教室
     * */
    private  boolean enableEnterClassroom;

    public Course() {
    }

    /**
     * Reads studentId, which is declared further down the class; it is 0 until setStudentId runs.
     */
    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    /**
     * 在线课程已预约的数量
     */
    private int hasOrderedNum;

    /**
     * 在线课程总数量
     */
    private int totalNum;

    /**
     * 是否已预约排队（只在在线课程中有）
     */
    private boolean isQueue;

    /**
     *排队数量
     */
    private int inQueueNum;

    /**
     * 回放课
     */
    private List<BackVideo> onlineCourseVideoNums;

    /**
     * hasOrderedNum and totalNum are stored independently, and nothing keeps hasOrderedNum at or
     * below totalNum; for example, setting 12 and 10 is accepted as is.
     */
    public int getHasOrderedNum() {
        return hasOrderedNum;
    }

    public void setHasOrderedNum(int hasOrderedNum) {
        this.hasOrderedNum = hasOrderedNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isIsQueue() {
        return isQueue;
    }

    /**
     * The parameter is named queue, so the bare assignment reaches isQueue; naming it isQueue
     * would make the line a self-assignment.
     */
    public void setIsQueue(boolean queue) {
        isQueue = queue;
    }

    public int getInQueueNum() {
        return inQueueNum;
    }

    /**
     * A queue count separate from isQueue; nothing prevents a true flag with inQueueNum 0.
     */
    public void setInQueueNum(int inQueueNum) {
        this.inQueueNum = inQueueNum;
    }

    private int studentId;

    /**
     * 预约人数
     */
    private int  onlineNum;
    /**
     * onlineNum is a distinct count from hasOrderedNum and totalNum, and none is derived from
     * another.
     */
    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }
    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public boolean isEnableEnterClassroom() {
        return enableEnterClassroom;
    }

    public void setEnableEnterClassroom(boolean enableEnterClassroom) {
        this.enableEnterClassroom = enableEnterClassroom;
    }

    public int getProductCourseTypeId() {
        return productCourseTypeId;
    }

    public void setProductCourseTypeId(int productCourseTypeId) {
        this.productCourseTypeId = productCourseTypeId;
    }

    public int getArrangeCourseBranchId() {
        return arrangeCourseBranchId;
    }

    public void setArrangeCourseBranchId(int arrangeCourseBranchId) {
        this.arrangeCourseBranchId = arrangeCourseBranchId;
    }

    public String getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(String dayWeek) {
        this.dayWeek = dayWeek;
    }

    public int getBookRecordId() {
        return bookRecordId;
    }

    public void setBookRecordId(int bookRecordId) {
        this.bookRecordId = bookRecordId;
    }

    public int getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(int arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public String getArrangeCourseBranchName() {
        return arrangeCourseBranchName;
    }

    public void setArrangeCourseBranchName(String arrangeCourseBranchName) {
        this.arrangeCourseBranchName = arrangeCourseBranchName;
    }

    public int getContractLevelId() {
        return contractLevelId;
    }

    public void setContractLevelId(int contractLevelId) {
        this.contractLevelId = contractLevelId;
    }

    public int getProductLevelId() {
        return productLevelId;
    }

    public void setProductLevelId(int productLevelId) {
        this.productLevelId = productLevelId;
    }

    public String getProductLevelName() {
        return productLevelName;
    }

    public void setProductLevelName(String productLevelName) {
        this.productLevelName = productLevelName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseRemarkName() {
        return courseRemarkName;
    }

    public void setCourseRemarkName(String courseRemarkName) {
        this.courseRemarkName = courseRemarkName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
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

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public float getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(float averageRate) {
        this.averageRate = averageRate;
    }

    public int getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(int classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getRateCourseId() {
        return rateCourseId;
    }

    public void setRateCourseId(int rateCourseId) {
        this.rateCourseId = rateCourseId;
    }

    public boolean isIsOc() {
        return isOc;
    }

    public void setIsOc(boolean isOc) {
        this.isOc = isOc;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    /**
     * The bare assignment relies on the parameter being named online rather than isOnline.
     */
    public void setIsOnline(boolean online) {
        isOnline = online;
    }

    public boolean isTeacherIsRate() {
        return teacherIsRate;
    }

    public void setTeacherIsRate(boolean teacherIsRate) {
        this.teacherIsRate = teacherIsRate;
    }

    public boolean isStudentIsRate() {
        return studentIsRate;
    }

    public void setStudentIsRate(boolean studentIsRate) {
        this.studentIsRate = studentIsRate;
    }

    /**
     * The field comment lists two sets of codes, 1 to 3 and 101 to 104. The STATE_ constants name
     * only the 101 to 104 set, and any int is stored unchecked.
     */
    public int getAttendStatusType() {
        return attendStatusType;
    }

    public void setAttendStatusType(int attendStatusType) {
        this.attendStatusType = attendStatusType;
    }

    /**
     * Stored without a range check; it returns 0 when never set, which is outside the codes the
     * field comment lists.
     */
    public int getPassStatusType() {
        return passStatusType;
    }

    public void setPassStatusType(int passStatusType) {
        this.passStatusType = passStatusType;
    }

    public boolean isIsOE() {
        return isOE;
    }

    /**
     * The parameter OE differs from the field isOE, which is why the bare assignment reaches the
     * field.
     */
    public void setIsOE(boolean OE) {
        isOE = OE;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public boolean isCanUnBook() {
        return isCanUnBook;
    }

    public void setCanUnBook(boolean canUnBook) {
        isCanUnBook = canUnBook;
    }

    public String getCtcn() {
        return ctcn;
    }

    public void setCtcn(String ctcn) {
        this.ctcn = ctcn;
    }

    public String getCten() {
        return cten;
    }

    public void setCten(String cten) {
        this.cten = cten;
    }

    public int getDblArrangeCourseId() {
        return dblArrangeCourseId;
    }

    public void setDblArrangeCourseId(int dblArrangeCourseId) {
        this.dblArrangeCourseId = dblArrangeCourseId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * this object; it is null until setOnlineCourseVideoNums runs.
     */
    public List<BackVideo> getOnlineCourseVideoNums() {
        return onlineCourseVideoNums;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list show
     * up here too.
     */
    public void setOnlineCourseVideoNums(List<BackVideo> onlineCourseVideoNums) {
        this.onlineCourseVideoNums = onlineCourseVideoNums;
    }

    /**
     * Reads bookNumber, which is declared after this method at the end of the class; it defaults
     * to 0.
     */
    public int getBookNumber() {
        return bookNumber;
    }

    public void setBookNumber(int bookNumber) {
        this.bookNumber = bookNumber;
    }

    /**该预约值*/
    private int bookNumber;
}
