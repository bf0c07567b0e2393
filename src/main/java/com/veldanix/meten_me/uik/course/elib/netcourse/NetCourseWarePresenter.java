/*
 * Loads one course's ware groups through a GetNetCourseWareTask and forwards the result to the
 * view. get and refresh send the same request and differ only in which view callbacks they reach.
 * onDestroy nulls the view and cancels the task. Every callback checks mView for null, so results
 * that arrive after destruction are dropped.
 */
package com.veldanix.meten_me.uik.course.elib.netcourse;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.netcourse.WareGroup;
import com.veldanix.meten_me.nettask.task.course.GetNetCourseWareTask;
import com.veldanix.meten_me.nettask.taskimp.course.GetNetCourseWareTaskImp;

import java.util.List;

public class NetCourseWarePresenter implements NetCourseWareContract.Presenter{

    private NetCourseWareContract.View mView;
    private GetNetCourseWareTask mTask;
    private int mCourseId;

    public NetCourseWarePresenter(NetCourseWareContract.View view , int courseId) {
        mView = view;
        // The presenter registers itself with the view here, so the view does not need to assign
        // it.
        mView.setPresenter(this);
        mCourseId = courseId;
        mTask = new GetNetCourseWareTaskImp();
    }

    @Override
    public void get() {
        // The course id is fixed at construction and may be -1 if the activity got no extra. Only
        // the error's message string reaches the view.
        mTask.get(mCourseId, new OnResultListener<List<WareGroup>, NetworkError>() {
            @Override
            public void onSuccess(List<WareGroup> wareGroups) {
                if (mView != null){
                    mView.getSucceed(wareGroups);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null){
                    mView.getFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void refresh() {
        mTask.get(mCourseId, new OnResultListener<List<WareGroup>, NetworkError>() {
            @Override
            public void onSuccess(List<WareGroup> wareGroups) {
                if (mView != null){
                    mView.refreshSucceed(wareGroups);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null){
                    mView.refreshFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The view is cleared before cancel, so a callback fired while cancelling is ignored by
        // the null checks.
        mView = null;
        mTask.cancel();
    }
}
