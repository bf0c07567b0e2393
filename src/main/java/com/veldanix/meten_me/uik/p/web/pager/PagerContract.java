/*
 * Pairs the web pager view with its presenter: the presenter requests a reward for a given
 * accuracy and answers through one success or one failure callback.
 */
package com.veldanix.meten_me.uik.p.web.pager;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.Reward;

public interface PagerContract {
    interface View extends BaseView<PagerContract.Presenter> {

        void getRewardSucceed(Reward reward);

        void getRewardFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getReward(float accuracy);
    }
}
