/*
 * Exchange screen contract: the presenter exchanges a given quantity of a points tool, and the
 * view hears of success, or of failure with a code and a message.
 */
package com.veldanix.points.ui.tools.exchaged;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.points.entity.PointsTool;

public interface ExchangeContract {
    interface View extends BaseView<Presenter> {
        void exchangeSucceed();

        void exchangeFailure(int code,String msg);
    }



    interface Presenter extends BasePresenter {
        void exchange(PointsTool tool, int num);

    }
}
