/*
 * Defines the personal page's view and presenter pair. The presenter loads coins, level and order
 * together, can refresh the order alone and claims a reward by id. The view receives each result
 * or failure message through its callbacks.
 */
package com.veldanix.points.ui.personal;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.points.entity.MyCoins;
import com.veldanix.points.entity.MyLevel;
import com.veldanix.points.entity.goods.Order;

public interface PersonalContract {

    interface View extends BaseView<Presenter> {

        void showMyCoins(MyCoins myCoins);

        void showMyLevel(MyLevel myLevel);

        void showOrder(Order order);

        void getAwardSucceed(int rewardId);

        void getAwardFailure(String message);

        void getSucceed();

        void getFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void get();

        /**
         * 刷新订单
         */
        void refreshOrder();

        void getAward(int rewardId);
    }

}
