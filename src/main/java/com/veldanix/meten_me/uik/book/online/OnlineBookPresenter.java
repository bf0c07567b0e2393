/*
 * Fetches course levels through GetOnlineLevelTask and passes the outcome to the view. The
 * constructor registers itself with the view. onDestroy cancels the task and drops the view, so
 * results that arrive later are ignored.
 */
package com.veldanix.meten_me.uik.book.online;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.nettask.task.GetLevelTask;
import com.veldanix.meten_me.nettask.taskimp.GetOnlineLevelTask;

import java.util.List;

public class OnlineBookPresenter implements OnlineBookContract.Presenter {

    private OnlineBookContract.View mView;
    private GetLevelTask mGetLevelTask;


    public OnlineBookPresenter(OnlineBookContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mGetLevelTask = new GetOnlineLevelTask();
    }


    @Override
    public void getLevel() {
        // Each call starts a request with a new listener. Both callbacks check mView, which is
        // null after onDestroy.
        mGetLevelTask.get(new OnResultListener<List<CourseLevel>, NetworkError>() {
            @Override
            public void onSuccess(List<CourseLevel> courseLevels) {
                if (mView != null) {
                    mView.getLevelSucceed(courseLevels);
                }
            }

            @Override
            public void onFailure(NetworkError mag) {
                if (mView != null) {
                    // Only the error's message string reaches the view, and it is shown as the
                    // error-state text.
                    mView.getLevelFailure(mag.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mGetLevelTask.cancel();
        mView = null;
    }
}
