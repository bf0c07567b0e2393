/*
 * Pairs the goods-detail screen with its presenter: the presenter's get() answers through
 * getSucceed with the loaded details or through getFailure with an error message.
 */
package com.veldanix.points.ui.goods.details;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.points.entity.goods.GoodsDetails;

public interface GoodsDetailsContract {

    interface View extends BaseView<Presenter> {

        void getSucceed(GoodsDetails goodsDetails);

        void getFailure(String msg);

    }

    interface Presenter extends BasePresenter {

        void get();

    }

}
