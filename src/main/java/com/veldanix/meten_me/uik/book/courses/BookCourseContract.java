/*
 * Pairs a view and presenter for a list of bookable courses: the presenter loads pages and sends
 * book or cancel-queue requests, and each request ends in one matching success or failure view
 * callback.
 */
package com.veldanix.meten_me.uik.book.courses;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.book.BookCourse;

import java.util.List;

/**
 *
 * 具体课程 契约
 */
public interface BookCourseContract {

    /**
     * Rows per page; the view treats a shorter page as the last one.
     */
    int PAGE_SIZE = 30;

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

        void refresh();

        void loadMore();

        void book(BookCourse course);

        void cancelQueuq(BookCourse course);
    }


}
