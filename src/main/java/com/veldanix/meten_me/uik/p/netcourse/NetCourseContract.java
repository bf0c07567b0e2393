/*
 * Pairs the net-course list view with its presenter; the presenter fetches pages of PAGE_SIZE and
 * reports refresh and load-more results separately.
 */
package com.veldanix.meten_me.uik.p.netcourse;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.NetCoursePack;

public interface NetCourseContract {

    int PAGE_SIZE = 30;

    interface View extends BaseView<Presenter>{
        void refreshSucceed(NetCoursePack pack);
        void refreshFailure(String errMsg);

        void loadMoreSucceed(NetCoursePack pack);
        void loadMoreFailure(String errMsg);
    }

    interface Presenter extends BasePresenter {
        void refresh();
        void loadMore();
    }
}
