/*
 * Pairs the lecture screen with its presenter: the view calls getTab, and the presenter answers
 * through either getTabSucceed or getTabFailure.
 */
package com.veldanix.meten_me.uik.lecture;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.lecture.LectureTab;

import java.util.List;

public interface LectureContract {

    interface Presenter extends BasePresenter {
        void getTab();
    }

    interface View extends BaseView<Presenter> {
        void getTabSucceed(List<LectureTab> tabs);

        void getTabFailure(String message);
    }
}
