/*
 * Fetches orders one page at a time and reports them to the list view. refresh always asks for
 * page 0 and sets index to 1 on success. loadMore asks for page index and advances it only on
 * success, so a failed page is requested again on the next attempt. For example, a refresh
 * followed by two loadMore calls requests pages 0, 1 and 2.
 */
package com.veldanix.points.ui.goods.order;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.Order;
import com.veldanix.points.nettask.imp.goods.GetOrderListTaskImp;
import com.veldanix.points.nettask.task.GetOrderListTask;

import java.util.List;

public class OrderPresenter implements OrderListContract.Presenter{

    private OrderListContract.View mView;
    private GetOrderListTask task = new GetOrderListTaskImp();
    // next page to request
    private int index = 0;

    public OrderPresenter(OrderListContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void refresh() {
        task.get(0, OrderListContract.PAGE_SIZE, new OnResultListener<List<Order>, NetworkError>() {
            @Override
            public void onSuccess(List<Order> orderList) {
                index = 1;
                if (mView != null) mView.refreshSucceed(orderList);
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) mView.refreshFailure(error.getMessage());
            }
        });
    }

    @Override
    public void loadMore() {
        task.get(index, OrderListContract.PAGE_SIZE, new OnResultListener<List<Order>, NetworkError>() {
            @Override
            public void onSuccess(List<Order> list) {
                index++;
                if (mView != null) mView.loadMoreSucceed(list);
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) mView.loadMoreFailure(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the view drops any callback that still arrives, and cancel stops the pending
        // request.
        mView = null;
        task.cancel();
    }
}
