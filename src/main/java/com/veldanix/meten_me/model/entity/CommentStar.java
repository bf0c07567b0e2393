/*
 * Pairs an appraisal text with its list of CommentTag items, the same tag type CommentDetails uses
 * for student tags.
 */
package com.veldanix.meten_me.model.entity;

import java.util.List;

public class CommentStar {

    private String appraisal;
    private List<CommentTag> courseRateTagInfoList;

    public String getAppraisal() {
        return appraisal;
    }

    public void setAppraisal(String appraisal) {
        this.appraisal = appraisal;
    }

    public List<CommentTag> getCourseRateTagInfoList() {
        return courseRateTagInfoList;
    }

    public void setCourseRateTagInfoList(List<CommentTag> courseRateTagInfoList) {
        this.courseRateTagInfoList = courseRateTagInfoList;
    }
}
