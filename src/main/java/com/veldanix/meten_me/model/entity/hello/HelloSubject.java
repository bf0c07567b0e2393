/*
 * Describes one course category: its id, name, introduction text, level id, image and the
 * HelloCourse entries for its current stage. It has only getters and setters, and no field is
 * validated or derived from another.
 */
package com.veldanix.meten_me.model.entity.hello;

import java.util.List;

public class HelloSubject {
    //	课程类别id
    private int productCourseTypeId;
    //	课程类别名
    private String productCourseTypeIdName;
    //	课程类别解读
    private String introduction;
    //	级别id
    private int productLevelCourseTypeId;
    //  图片地址
    private String imageUrl;
    // 对应科目当前阶段课程
    private List<HelloCourse> studentRecords;


    public int getProductCourseTypeId() {
        return productCourseTypeId;
    }

    public void setProductCourseTypeId(int productCourseTypeId) {
        this.productCourseTypeId = productCourseTypeId;
    }

    public String getProductCourseTypeIdName() {
        return productCourseTypeIdName;
    }

    public void setProductCourseTypeIdName(String productCourseTypeIdName) {
        this.productCourseTypeIdName = productCourseTypeIdName;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * object; null until a list is set.
     */
    public List<HelloCourse> getStudentRecords() {
        return studentRecords;
    }

    /**
     * Keeps the given list as is, without copying it; passing null clears the records.
     */
    public void setStudentRecords(List<HelloCourse> studentRecords) {
        this.studentRecords = studentRecords;
    }
}
