/*
 * Pairs the list of courses awaiting review with its presenter: the presenter offers refresh and
 * loadMore, and the view receives each result or error message. PAGE_SIZE is the page length the
 * view compares against to decide whether more pages exist.
 */
package com.veldanix.meten_me.uik.timetable.comment;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;

import java.util.List;

public interface WaitingContract {

    int PAGE_SIZE = 30;

    interface Presenter extends BasePresenter {

        void refresh();

        void loadMore();
    }

    interface View extends BaseView<Presenter> {

        void refreshSucceed(List<MonthTeacher> monthTeachers, List<ClassifyBCourse> classifyCourses);

        /**
         * @param error 错误提示
         */
        void refreshFailure(String error);

        void getPushFailure(String error);

        void loadMoreSucceed(List<ClassifyBCourse> classifyCourses);

        void loadMoreFailure(String error);


    }
}
