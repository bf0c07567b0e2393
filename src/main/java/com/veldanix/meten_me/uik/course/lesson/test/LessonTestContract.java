/*
 * Defines the view and presenter sides of the lesson test list, with PAGE_SIZE shared by both: the
 * presenter requests that many items per page and the view treats any shorter page as the last
 * one.
 */
package com.veldanix.meten_me.uik.course.lesson.test;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.course.RedoTest;
import com.veldanix.meten_me.model.entity.course.TestLesson;
import com.veldanix.meten_me.nettask.dto.b.TestLessonItem;

import java.util.List;

public interface LessonTestContract {

    int PAGE_SIZE = 30;

    interface View extends BaseView<Presenter> {
        void refreshSucceed(List<TestLessonItem> data);

        void refreshFailure(String error);

        void loadMoreSucceed(List<TestLessonItem> data);

        void loadMoreFailure(String error);

        /**
         * Hands back the lesson that was passed to redo together with the server's new attempt.
         */
        void redoSucceed(TestLesson lesson, RedoTest test);

        void redoFailure(String error);
    }

    interface Presenter extends BasePresenter {
        void refresh();

        void loadMore();

        void redo(TestLesson lesson);
    }
}
