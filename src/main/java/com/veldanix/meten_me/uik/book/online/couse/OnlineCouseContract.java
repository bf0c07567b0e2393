/*
 * Defines the online course screen's view and presenter pair: the presenter refreshes or pages
 * courses for a level, books a course or cancels its queue place, and answers each request through
 * the matching success or failure method on the view.
 */
package com.veldanix.meten_me.uik.book.online.couse;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.CourseLevel;

import java.util.List;

/**
 * 线上课程 契约
 */
public interface OnlineCouseContract {

    interface View extends BaseView<Presenter> {

        void refreshSucceed(List<BookCourse> list);

        void refreshFailure(String message);

        void loadMoreSucceed(List<BookCourse> list);

        void loadMoreFailure(String message);

        void bookSucceed(BookCourse course);

        void bookFailure(String message);

        void cancelQSucceed(BookCourse course);

        void cancelQFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void attach(View view);

        /**
         * Both refresh and loadMore take the level, so the presenter can be asked about any level
         * the caller holds.
         */
        void refresh(CourseLevel level);

        void loadMore(CourseLevel level);

        void book(BookCourse course);

        void cancelQueuq(BookCourse course);
    }
}
