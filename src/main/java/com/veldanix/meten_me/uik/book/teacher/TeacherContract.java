/*
 * Defines the teacher screen's view and presenter pair: the presenter loads the teacher with a
 * first page of course groups, pages more, books or queues a course, and cancels a queue place,
 * answering through the view's success and failure methods.
 */
package com.veldanix.meten_me.uik.book.teacher;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.ClassifyACourse;
import com.veldanix.meten_me.model.entity.Teacher;
import com.veldanix.meten_me.model.entity.book.BookCourse;

import java.util.List;

/**
 * 老师信息 契约
 */
public interface TeacherContract {

    interface View extends BaseView<Presenter> {

        /**
         * Has no separate load-more failure method, so getFailure serves both the first load and
         * paging.
         */
        void getSucceed(Teacher teacher, List<ClassifyACourse> list);

        void getFailure(String message);

        void loadMore(List<ClassifyACourse> list);

        void bookSucceed(BookCourse course, String result);

        void bookFailure(String message);

        void cancelQSucceed(BookCourse course);

        void cancelQFailure(String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * get and loadMore take no arguments; the presenter must already know the teacher, as
         * TeacherInfoActivity passes the id to its constructor.
         */
        void get();

        void loadMore();

        void book(BookCourse course);

        void cancelQueuq(BookCourse course);
    }
}
