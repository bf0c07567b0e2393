/*
 * Turns a request to use some copies of a tool into a list of owned item ids and sends it through
 * a UseToolTaskImp created on first use. The returned string or the error message is reported to
 * the view. onDestroy detaches the view, and it cancels the task only if one was ever created.
 */
package com.veldanix.points.ui.tools.use;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsTool;
import com.veldanix.points.nettask.imp.tool.UseToolTaskImp;
import com.veldanix.points.nettask.task.UseToolTask;

import java.util.ArrayList;
import java.util.List;

class ToolUsePresenter implements ToolUserContract.Presenter {
    private ToolUserContract.View mView;
    private UseToolTask toolTask;


    public ToolUsePresenter( ToolUserContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void use(PointsTool tool, int num) {

        if (toolTask == null) {
            toolTask = new UseToolTaskImp();
        }
        List<Integer> userPropIds = new ArrayList<>();
        // Clamps the requested count to the copies owned. For example, num 3 with two detail
        // entries sends the first two ids, and a null detail list sends an empty list.
        int owned = tool.getUserPropDetails() == null ? 0 : tool.getUserPropDetails().size();
        if (num > owned) {
            num = owned;
        }
        for (int i = 0; i < num; i++) {
            userPropIds.add(tool.getUserPropDetails().get(i).getUserPropId());
        }
        toolTask.use(userPropIds, new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.useSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.useFailure(error.getMessage());
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        mView = null;
        // toolTask is created only inside use, so it is still null if use was never called.
        if (toolTask != null) {
            toolTask.cancel();
        }
    }

}
