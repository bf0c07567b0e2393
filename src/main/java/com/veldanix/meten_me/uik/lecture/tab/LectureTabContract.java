/*
 * Declares the view/presenter pair for one lecture tab: Presenter.get(configId) loads groups,
 * which come back through getSucceed or getFailure.
 */
package com.veldanix.meten_me.uik.lecture.tab;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.lecture.LectureGroup;

import java.util.List;

public interface LectureTabContract {
    interface View extends BaseView<Presenter> {
        void getSucceed(List<LectureGroup> groups);

        void getFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void get(int configId);
    }
}
