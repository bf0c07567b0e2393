/*
 * Defines the view/presenter pair for a lesson list: the presenter fetches lessons for a numeric
 * id and reports back through the view's success or failure callback.
 */
package com.veldanix.meten_me.uik.course.lesson.level.lesson;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.course.Lesson;

import java.util.List;

/**
 * 功能：LevelLesson Contract
 */
public interface LevelLessonContract {

    interface View extends BaseView<Presenter>{
        void getPreviewLessonSucceed(List<Lesson> lessons);
        void getPreviewLessonFailure(String msg);
    }

    interface Presenter extends BasePresenter{
        void getPreviewData(int id);

    }
}
