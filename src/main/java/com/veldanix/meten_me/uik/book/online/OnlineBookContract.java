/*
 * Pairs the level screen with its presenter. getLevel answers through getLevelSucceed or
 * getLevelFailure, and the view receives its presenter through setPresenter.
 */
package com.veldanix.meten_me.uik.book.online;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.book.CourseLevel;

import java.util.List;

public interface OnlineBookContract {


    interface View extends BaseView<Presenter> {
        void getLevelSucceed(List<CourseLevel> list);

        void getLevelFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void getLevel();
    }

    /**
     * Interface fields are implicitly public static final constants.
     */
    int PAGE_SIZE = 30;
}
