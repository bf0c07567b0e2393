/*
 * Fetches the tools the user already owns through GetMyToolsTask and forwards the list or the
 * error message to the view. Creating the presenter registers it as the view's presenter.
 * onDestroy detaches the view first and then cancels the request.
 */
package com.veldanix.points.ui.tools.my;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsTool;
import com.veldanix.points.nettask.imp.tool.GetMyToolsTask;
import com.veldanix.points.nettask.task.GetToolsTask;

import java.util.List;

public class MyToolsPresenter implements MyToolsContract.Presenter {
    private MyToolsContract.View mView;

    private GetToolsTask mGetToolsTask;

    public MyToolsPresenter(MyToolsContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mGetToolsTask = new GetMyToolsTask();
    }

    @Override
    public void get() {
        mGetToolsTask.get(new OnResultListener<List<PointsTool>, NetworkError>() {
            @Override
            public void onSuccess(List<PointsTool> result) {
                // This is skipped after onDestroy has set mView to null, so the results of a
                // cancelled or late request go nowhere.
                if (mView != null) {
                    mView.getSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.getFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        mGetToolsTask.cancel();
    }
}
