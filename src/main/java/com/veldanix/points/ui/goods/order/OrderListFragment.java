/*
 * Hosts the paged order list. It sets up the toolbar, pull-to-refresh, state overlay and recycler
 * view, asks the presenter for the first page, and turns each presenter callback into list updates
 * and loading, empty or error states. It also listens on the default EventBus for completed
 * payments and reloads the list when one arrives. The presenter is created in onViewCreated and
 * released in onDestroyView, together with the event subscription.
 */
package com.veldanix.points.ui.goods.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.points.R;
import com.veldanix.points.entity.goods.Order;
import com.veldanix.points.event.OrderPayCompleteEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment implements OrderListContract.View {

    private OrderListContract.Presenter presenter;

    private Toolbar toolbar;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderListAdapter mAdapter;
    private MultiStateHelper multiStateHelper;

    public static Fragment newInstance() {
        return new OrderListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's constructor calls setPresenter, so the presenter field is set from here
        // on; the listeners and the refresh call below depend on that.
        new OrderPresenter(this);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().finish();
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        multiStateHelper = new MultiStateHelper((MultiStateView) view.findViewById(R.id.multiStateView));
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color);
        refreshLayout.setOnRefreshListener(() -> presenter.refresh());

        mAdapter = new OrderListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(mAdapter.getDivider(getActivity()));
        recyclerView.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> presenter.loadMore());

        // The first load shows the full-screen progress state, not the pull-to-refresh spinner.
        multiStateHelper.showProgress();
        presenter.refresh();

        // Registered after the first refresh starts and unregistered in onDestroyView, so payment
        // events only arrive while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderComplete(OrderPayCompleteEvent event) {
        // Runs on the main thread. The spinner is shown by hand because this reload is not started
        // by a pull gesture.
        refreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    public void refreshSucceed(List<Order> orderList) {
        refreshLayout.setRefreshing(false);
        // setNewData replaces everything loaded before, so a refresh always restarts the list from
        // the first page.
        mAdapter.setNewData(orderList);
        if (mAdapter.getData().isEmpty()) {
            multiStateHelper.showEmpty("没有订单", view -> {
                VdsAgent.lambdaOnClick(view);
                multiStateHelper.showProgress();
                presenter.refresh();
            });
        }
        else {
            multiStateHelper.showContent();
            // A full page means more orders may exist. For example, 30 orders keep load-more
            // active, while 12 mark the end and no further page is requested.
            if (orderList.isEmpty() || orderList.size() < OrderListContract.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void refreshFailure(String msg) {
        refreshLayout.setRefreshing(false);
        // With nothing loaded, the error fills the screen with a retry action. If older orders are
        // showing, they stay and the message appears as a toast.
        if (mAdapter.getData().isEmpty()) {
            multiStateHelper.showErrorState(msg, view -> {
                VdsAgent.lambdaOnClick(view);
                multiStateHelper.showProgress();
                presenter.refresh();
            });
        }
        else {
            showToast(msg);
        }
    }

    @Override
    public void loadMoreSucceed(List<Order> orderList) {
        mAdapter.addData(orderList);
        if (orderList.isEmpty() || orderList.size() < OrderListContract.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
        else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFailure(String msg) {
        // The message is not shown; only the load-more footer is marked as failed.
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
