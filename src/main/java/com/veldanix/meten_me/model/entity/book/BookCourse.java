/*
 * Models one bookable class session as a plain mutable object: branch, product level, course,
 * teacher, classroom, start and end times, booking counts and several yes/no flags, each reached
 * only through its own getter and setter. The public no-argument constructor sets nothing, so
 * every field reads as 0, false or null until a setter runs. The only computed member is
 * isDoubleTeacher, which is true only when dblArrangeCourseId is above zero. The three public int
 * constants name the codes 100, 102 and 103, and no method in the class compares any field with
 * them.
 */
package com.veldanix.meten_me.model.entity.book;

/**
 * No field is synchronized or validated, and each setter stores its argument as given, including
 * negative counts or out-of-range type codes.
 */
public class BookCourse {
    /**物理班ID*/
    private int arrangeCourseId;

    /**分店ID*/
    private int branchId;

    /**分店名*/
    private String branchName;

    /**产品等级ID*/
    private int productLevelId;

    /**产品等级名*/
    private String productLevelName;

    /**课程ID*/
    private int courseId;

    /**课程名*/
    private String courseName;

    /**课程备注名*/
    private String courseRemarkName;

    /**老师（1是老外，2是中教）*/
    private int teacherType;

    /**老师英文名*/
    private String teacherName;

    /**老师中文名*/
    private String teacherCName;

    /**老师英文名*/
    private String teacherEName;

    /**老师用户ID*/
    private int teacherUserId;

    /**课室ID*/
    private int classroomId;

    /**开始上课时间*/
    private String beginTime;

    /**下课时间*/
    private String endTime;

    /**是否今天的课*/
    private boolean isTodayCourse;

    /**当前预约人数*/
    private int currBookNum;

    /**最大预约人数*/
    private int maxBookNum;

    /**预约排队人数*/
    private int bookQueueNum;

    /**课室名*/
    private String classroomName;

    /**是否是vip包*/
    private boolean isVip;

    /**是否欧洲班*/
    private boolean isOc;

    /**是否在线*/
    private boolean isOnline;

    /**接口返回的报错*/
    private int returnCode;

    /**
     * 选老师类型（1为换老师，0为不能换老师）
     */
    private int selectivityType;

    /**平均数*/
    private float averageRate;

    /**排队人数*/
    private int inQueueNum;

    /**排队中/排队值预约*/
    public static final int QUEUE = 103;

    /**该预约值*/
    private int bookNumber;
    /**可预约*/
    public static final int BOOK = 100;
    /**取消排队*/
    public static final int CANCEL_QUEUE = 102;

    /**
     * 联排班
     */
    private int bookContractLevelId;
    /**
     * Has no doc comment of its own and is independent of productLevelId and bookContractLevelId;
     * setting one never changes the others, and all default to 0.
     */
    private int bookProductLevelId;

    /**是否可以取消预约（即是否排队值预约）*/
    private boolean isCanUnBook;

    /**
     * 日期加星期几
     */
    private int dayOfDate;
    /**
     * dayOfWeek and courseTime share one declaration, and both stay null until their setters run;
     * neither is derived from dayOfDate or beginTime.
     */
    private String dayOfWeek,courseTime;

    /**
     * 老师头像
     */
    private String teacherAvatar;

    /*** 新增没有等级的课  中教和线上课的英国和备注 */
    private String ctcn;
    /**
     * ctcn and cten both fall under the doc comment above, but they are separate strings with
     * separate accessors, and nothing keeps them in step.
     */
    private String cten;

    /**
     * 班ID
     */
    private int dblArrangeCourseId;

    /**
     * 是否是双老师班
     */
    public boolean isDoubleTeacher(){
        // Any value of 0 or below gives false, including the default 0 when setDblArrangeCourseId
        // was never called; for example, 57 gives true and -1 gives false.
        return dblArrangeCourseId>0;
    }

    /**
     * Leaves every field at its Java default, so any non-default value must come from a setter
     * after construction.
     */
    public BookCourse() {
    }

    public int getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(int arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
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

    /**
     * Returns the stored code unchecked. The field comment lists 1 and 2, but an unset object
     * returns 0, and any other int passed to the setter comes back as is.
     */
    public int getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    /**
     * teacherName, teacherCName and teacherEName are three separate fields, and setting one leaves
     * the other two unchanged.
     */
    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherEName() {
        return teacherEName;
    }

    public void setTeacherEName(String teacherEName) {
        this.teacherEName = teacherEName;
    }

    public String getTeacherCName() {
        return teacherCName;
    }

    public void setTeacherCName(String teacherCName) {
        this.teacherCName = teacherCName;
    }

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        this.teacherUserId = teacherUserId;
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

    /**
     * currBookNum, maxBookNum and bookQueueNum are stored independently, and nothing here keeps
     * currBookNum at or below maxBookNum.
     */
    public int getCurrBookNum() {
        return currBookNum;
    }

    public void setCurrBookNum(int currBookNum) {
        this.currBookNum = currBookNum;
    }

    public int getMaxBookNum() {
        return maxBookNum;
    }

    public void setMaxBookNum(int maxBookNum) {
        this.maxBookNum = maxBookNum;
    }

    public int getBookQueueNum() {
        return bookQueueNum;
    }

    public void setBookQueueNum(int bookQueueNum) {
        this.bookQueueNum = bookQueueNum;
    }

    /**
     * The boolean accessors for isVip, isOc and isOnline are named isIsX/setIsX, while
     * isTodayCourse and isCanUnBook use isX/setX; callers must use the exact names shown.
     */
    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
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

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Plain int, 0 until set; the class never checks it against BOOK, QUEUE or CANCEL_QUEUE.
     */
    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getBookProductLevelId() {
        return bookProductLevelId;
    }

    public void setBookProductLevelId(int bookProductLevelId) {
        this.bookProductLevelId = bookProductLevelId;
    }

    public int getBookContractLevelId() {
        return bookContractLevelId;
    }

    public void setBookContractLevelId(int bookContractLevelId) {
        this.bookContractLevelId = bookContractLevelId;
    }

    public int getSelectivityType() {
        return selectivityType;
    }

    /**
     * The field comment gives 1 and 0 as values, but the setter takes any int without a check.
     */
    public void setSelectivityType(int selectivityType) {
        this.selectivityType = selectivityType;
    }

    /**
     * Float rate, 0.0f until set; no rounding or range limit is applied here.
     */
    public float getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(float averageRate) {
        this.averageRate = averageRate;
    }

    /**
     * Returns the stored value unchanged; it stays 0 until setBookNumber is called.
     */
    public int getBookNumber() {
        return bookNumber;
    }

    public void setBookNumber(int bookNumber) {
        this.bookNumber = bookNumber;
    }

    public int getDayOfDate() {
        return dayOfDate;
    }

    public void setDayOfDate(int dayOfDate) {
        this.dayOfDate = dayOfDate;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public boolean isTodayCourse() {
        return isTodayCourse;
    }

    /**
     * The parameter is named todayCourse, so the bare assignment reaches the field. Renaming the
     * parameter to isTodayCourse would turn this into a self-assignment that leaves the field
     * untouched.
     */
    public void setTodayCourse(boolean todayCourse) {
        isTodayCourse = todayCourse;
    }

    /**
     * inQueueNum is a separate field from bookQueueNum, and the two are never synced.
     */
    public int getInQueueNum() {
        return inQueueNum;
    }

    public void setInQueueNum(int inQueueNum) {
        this.inQueueNum = inQueueNum;
    }

    public boolean isCanUnBook() {
        return isCanUnBook;
    }

    public void setCanUnBook(boolean canUnBook) {
        // Uses the same bare-assignment pattern as setTodayCourse, so it works only while the
        // parameter name differs from the field name.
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

    /**
     * Whatever is stored here decides isDoubleTeacher on each call, since that result is not
     * cached.
     */
    public void setDblArrangeCourseId(int dblArrangeCourseId) {
        this.dblArrangeCourseId = dblArrangeCourseId;
    }
}
