/*
 * Declares the contract for the paged percentage list. get fetches the first page together with a
 * float total, and loadMore fetches the next page. Each page has PAGE_SIZE rows.
 */
package com.veldanix.points.ui.invite.percentage;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.points.entity.invite.Percentage;

import java.util.List;

public interface PercentageContract {


    int PAGE_SIZE = 30;

    interface View extends BaseView<Presenter> {

        void getSucceed(float total, List<Percentage> data);

        void getFailure(String msg);

        void loadMoreSucceed(List<Percentage> data);

        void loadMoreFailure(String msg);

    }

    interface Presenter extends BasePresenter {

        void get();

        void loadMore();

    }

}
