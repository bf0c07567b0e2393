/*
 * Defines the two-sided contract for the main course screen: the view asks the presenter to load
 * course groups or a lesson's preview, and the presenter answers through the matching success or
 * failure callback.
 */
package com.veldanix.meten_me.uik.main.maincourse;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.course.CourseGrounp;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;

import java.util.List;

public interface MainCourseContract {

    interface Presenter extends BasePresenter {

        void get();

        void getPreview(Lesson lesson);
    }

    interface View extends BaseView<Presenter> {

        void getSucceed(List<CourseGrounp> grounps);

        void getFailure(String msg);

        void getPreviewSucceed(Lesson lesson, Preview preview);

        void getPreviewFailure(String msg);
    }
}
