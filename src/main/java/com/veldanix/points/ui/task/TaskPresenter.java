/*
 * Loads the point task through an injected GetPointTask and hands the result or the error message
 * to the bound view. The constructor binds itself to the view. onDestroy drops the view so late
 * callbacks are ignored, then cancels the request.
 */
package com.veldanix.points.ui.task;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.WrapPointTask;
import com.veldanix.points.nettask.task.GetPointTask;

public class TaskPresenter implements TaskContract.Presenter {
    private TaskContract.View mView;
    private GetPointTask task;
    public TaskPresenter(TaskContract.View view, GetPointTask task){
        this.task=task;
        mView=view;
        view.bindPresenter(this);
    }

    @Override
    public void getTask() {
        task.get(new OnResultListener<WrapPointTask, NetworkError>() {
            @Override
            public void onSuccess(WrapPointTask task) {
                // mView is null once onDestroy has run, so a response that arrives afterwards is
                // discarded.
                if(mView!=null){
                    mView.getSucceed(task);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if(mView!=null){
                    mView.getFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView=null;
        task.cancel();
    }
}
