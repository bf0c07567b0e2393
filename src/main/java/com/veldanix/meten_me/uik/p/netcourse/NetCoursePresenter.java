/*
 * Drives paging for the net-course list through one GetNetCourseTask and registers itself with the
 * view in the constructor. refresh cancels the task, fetches page 1 and on success points the next
 * load-more at page 2; loadMore fetches the current index and advances it on success. Results
 * reach the view only while onDestroy has not cleared it.
 */
package com.veldanix.meten_me.uik.p.netcourse;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.NetCoursePack;
import com.veldanix.meten_me.nettask.task.course.GetNetCourseTask;

public class NetCoursePresenter implements NetCourseContract.Presenter {

    private NetCourseContract.View mView;

    /**
     * Next page for loadMore; it stays 1 until a refresh succeeds.
     */
    private int index = 1;

    private GetNetCourseTask mGetNetCourseTask;

    public NetCoursePresenter(NetCourseContract.View view, GetNetCourseTask getNetCourseTask) {
        mView = view;
        mGetNetCourseTask = getNetCourseTask;
        mView.setPresenter(this);
    }

    @Override
    public void refresh() {
        // Only refresh cancels first; loadMore starts without cancelling.
        mGetNetCourseTask.cancel();
        mGetNetCourseTask.get(1, NetCourseContract.PAGE_SIZE, new OnResultListener<NetCoursePack, NetworkError>() {
            @Override
            public void onSuccess(NetCoursePack netCoursePack) {
                // After a successful refresh index is 2; a successful loadMore then fetches page 2
                // and moves it to 3.
                index = 2;
                if(mView != null)
                    mView.refreshSucceed(netCoursePack);
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if(mView != null)
                    mView.refreshFailure(networkError.getMessage());
            }
        });
    }

    @Override
    public void loadMore() {
        mGetNetCourseTask.get(index, NetCourseContract.PAGE_SIZE, new OnResultListener<NetCoursePack, NetworkError>() {
            @Override
            public void onSuccess(NetCoursePack netCoursePack) {
                // The index advances only on success, so a failed load-more retries the same page.
                index++;
                if(mView != null)
                    mView.loadMoreSucceed(netCoursePack);
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if(mView != null)
                    mView.loadMoreFailure(networkError.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null checks in every callback rely on this reset.
        mView = null;
        mGetNetCourseTask.cancel();
    }
}
