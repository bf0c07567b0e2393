/*
 * Declares the presenter and view pair for a VipLesson screen: the presenter loads a lesson by
 * level and lesson id and starts a test for a study item, and the view receives each result or a
 * failure message.
 */
package com.veldanix.meten_me.uik.course.detalisvip;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.vip.StudyItem;
import com.veldanix.meten_me.model.entity.vip.VipLesson;
import com.veldanix.meten_me.nettask.dto.InitTestDto;

public interface VipCourseContract {

    interface Presenter extends BasePresenter {
        void get(int levelId, int lessonId);

        void initTest(VipLesson lesson, StudyItem item);
    }

    interface View extends BaseView<Presenter> {
        void getDetailsSucceed(VipLesson result);

        void getDetailsFailure(String mess);

        void initTestSucceed(InitTestDto result);

        void initTestFailure(String mess);
    }
}
