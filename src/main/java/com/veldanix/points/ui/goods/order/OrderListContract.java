/*
 * Links the order list screen and its presenter: refresh reloads the first page and loadMore
 * appends the next one, each answering through a success or failure callback.
 */
package com.veldanix.points.ui.goods.order;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.points.entity.goods.Order;

import java.util.List;

public interface OrderListContract {

    /**
     * The number of orders requested per page; the view treats any shorter page as the last one.
     */
    int PAGE_SIZE = 30;

    interface View extends BaseView<Presenter> {

        void refreshSucceed(List<Order> orderList);

        void refreshFailure(String msg);

        void loadMoreSucceed(List<Order> orderList);

        void loadMoreFailure(String msg);

    }

    interface Presenter extends BasePresenter {

        void refresh();

        void loadMore();

    }

}
