/*
 * Defines the contract for the course bag screen. The presenter starts refresh, paging, booking
 * and queue cancellation. The view receives each result through a matching success or failure
 * callback.
 */
package com.veldanix.meten_me.uik.book.baginfo;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.CourseBag;

import java.util.List;

public interface CourseBagContract {

    interface View extends BaseView<Presenter>{
        //this method is used to update information in UI
        void refreshSucceed(CourseBag bag,List<BookCourse> courses);

        void refreshFailure(String error);

        void loadMoreSucceed(List<BookCourse> courses);

        void loadMoreFailure(String error);

        void bookSucceed(BookCourse bookCourse,String message);

        void bookFailure(String error);

        void cancelQSucceed(BookCourse bookCourse);

        void cancelQFailure(String error);
    }

    interface Presenter extends BasePresenter{
        void refresh();

        void loadMore();

        void book(BookCourse bookCourse);

        void cancelQueuq(BookCourse bookCourse);
    }

    /**
     * Number of courses requested per page. If a page returns fewer than this, the view treats it
     * as the last page.
     */
    int PAGE_SIZE=30;
}
