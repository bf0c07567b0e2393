/*
 * Drives the percentage list by calling GetInvitePercentageTask and passing the results to the
 * view. get loads the first page and resets the page counter. Each loadMore asks for the page at
 * the current counter. onDestroy cancels the task and drops the view, so any late callback does
 * nothing.
 */
package com.veldanix.points.ui.invite.percentage;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.Percentage;
import com.veldanix.points.nettask.imp.GetInvitePercentageTaskImp;
import com.veldanix.points.nettask.task.GetInvitePercentageTask;

import java.util.List;

public class PercentagePresenter implements PercentageContract.Presenter {

    private PercentageContract.View mView;
    private GetInvitePercentageTask task;
    /**
     * This is the index of the next page to request: 1 after the first page loads, then one higher
     * after each successful load-more.
     */
    private int index = 0;

    public PercentagePresenter(PercentageContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
        task = new GetInvitePercentageTaskImp();
    }

    @Override
    public void get() {
        task.get(PercentageContract.PAGE_SIZE, new OnResultListener<TwoCouple<Float, List<Percentage>>, NetworkError>() {
            @Override
            public void onSuccess(TwoCouple<Float, List<Percentage>> data) {
                // A successful get restarts paging, so the next loadMore asks for page index 1.
                index = 1;
                // valueA is the total and valueB is the first page of rows.
                if (mView != null) mView.getSucceed(data.valueA, data.valueB);
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) mView.getFailure(error.getMessage());
            }
        });
    }

    @Override
    public void loadMore() {
        task.loadMore(index, PercentageContract.PAGE_SIZE, new OnResultListener<List<Percentage>, NetworkError>() {
            @Override
            public void onSuccess(List<Percentage> data) {
                // The counter only advances on success, so a failed loadMore asks for the same
                // page index again on retry.
                index++;
                if (mView != null) mView.loadMoreSucceed(data);
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) mView.loadMoreFailure(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        task.cancel();
        // Every callback checks mView for null, so results that arrive after destroy are ignored.
        mView = null;
    }
}
