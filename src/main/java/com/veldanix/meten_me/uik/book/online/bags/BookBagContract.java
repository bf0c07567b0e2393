/*
 * Declares the view and presenter callbacks for loading one course level's bags, with a page size
 * of 30.
 */
package com.veldanix.meten_me.uik.book.online.bags;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.CourseBags;
import com.veldanix.meten_me.model.entity.book.CourseLevel;

public interface BookBagContract {
    int PAGE_SIZE = 30;

    interface View extends BaseView<Presenter> {
        void getBagSucceed(CourseBags bags);

        void getBagFailure(String s);
    }

    interface Presenter extends BasePresenter {
        /**
         * Points the presenter at the given view, which then receives the results of later get
         * calls.
         */
        void attach(View view);

        void get(CourseLevel level);
    }
}
