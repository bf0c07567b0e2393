/*
 * Declares the contract for the personal page: the presenter refreshes data, counts activities,
 * uploads a profile file from a path and queries an enquiry. The view answers each with success or
 * failure callbacks, except the activity count, which has only a result callback.
 */
package com.veldanix.meten_me.uik.main.person;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.book.request.Enquire;

public interface PersonContract {
    interface Presenter extends BasePresenter {

        void refresh();

        void queryActivitiesNum();

        void uploadProfile(String filePath);

        void queryNeedRequest();
    }

    interface View extends BaseView<Presenter> {

        void refreshSucceed();

        void refreshFailure(String msg);

        void queryActivitiesNumResult(int num);

        void uploadProfileSucceed();

        void uploadProfileFailure(String msg);

        void queryNeedRequestSucceed(Enquire enquire);

        void queryNeedRequestFailure(String msg);

        //用户是否在上直播课
        void showOnlineCourseLiving(boolean living);
    }
}
