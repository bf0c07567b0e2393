/*
 * Fetches the list of tools available for exchange and passes it, or the error message, to the
 * view. The constructor registers itself with the view through setPresenter and creates its own
 * GetExchangeToolsTask. onDestroy clears the view reference before it cancels, so responses that
 * land later are dropped.
 */
package com.veldanix.points.ui.tools.exchange;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsTool;
import com.veldanix.points.nettask.imp.tool.GetExchangeToolsTask;
import com.veldanix.points.nettask.task.GetToolsTask;

import java.util.List;

public class ToolsExchangePresenter implements ToolsExchangeContract.Presenter {
    private ToolsExchangeContract.View mView;

    private GetToolsTask mGetToolsTask;

    public ToolsExchangePresenter(ToolsExchangeContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mGetToolsTask = new GetExchangeToolsTask();
    }

    @Override
    public void get() {
        mGetToolsTask.get(new OnResultListener<List<PointsTool>, NetworkError>() {
            @Override
            public void onSuccess(List<PointsTool> result) {
                // mView becomes null after onDestroy; this check keeps a late callback from
                // reaching a destroyed view.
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
