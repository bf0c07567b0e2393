/*
 * Holds one purchasable course topic as plain fields: ids, name, introduction, hours, teacher
 * type, image address, a selection flag, the selected course type id and the count of hours
 * already bought. Every accessor reads or writes one field with no checks. The implicit
 * constructor leaves ints at 0, strings null and isSelected false.
 */
package com.veldanix.meten_me.model.entity.book;

public class CourseBag {

    private int topicId;
    private String topicName;
    private String introduction;
    private int productLevelCourseTypeId;
    /**
     * hour and alreadyCount are independent ints, and nothing keeps alreadyCount at or below hour.
     */
    private int hour;
    /**
     * teacherType is a String here, whereas BookCourse stores its teacherType as an int, so values
     * cannot be copied across without conversion.
     */
    private String teacherType;
    private String imageUrl;
    /**
     * Read through isIsSelected and written through setIsSelected; no other field changes when it
     * flips.
     */
    private boolean isSelected;
    private int courseTypeSelectedId;
    private int alreadyCount;//已购买课时

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getProductLevelCourseTypeId() {
        return productLevelCourseTypeId;
    }

    public void setProductLevelCourseTypeId(int productLevelCourseTypeId) {
        this.productLevelCourseTypeId = productLevelCourseTypeId;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCourseTypeSelectedId() {
        return courseTypeSelectedId;
    }

    public void setCourseTypeSelectedId(int courseTypeSelectedId) {
        this.courseTypeSelectedId = courseTypeSelectedId;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getAlreadyCount() {
        return alreadyCount;
    }

    public void setAlreadyCount(int alreadyCount) {
        this.alreadyCount = alreadyCount;
    }
}
