/*
 * Fetches the lecture tabs through GetTabsTaskImp and hands the result to the view. The
 * constructor registers this presenter with the view, so creating it is enough to connect both
 * sides.
 */
package com.veldanix.meten_me.uik.lecture;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.lecture.LectureTab;
import com.veldanix.meten_me.nettask.task.lecture.GetTabsTask;
import com.veldanix.meten_me.nettask.taskimp.lecture.GetTabsTaskImp;

import java.util.List;

public class LecturePresenter implements LectureContract.Presenter {

    private LectureContract.View mView;
    private GetTabsTask mGetTabsTask;
    public LecturePresenter(LectureContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mGetTabsTask = new GetTabsTaskImp();
    }

    @Override
    public void getTab() {
        mGetTabsTask.get(new OnResultListener<List<LectureTab>, NetworkError>() {
            @Override
            public void onSuccess(List<LectureTab> data) {
                // mView is null after onDestroy, so a result that arrives after the view is gone
                // is dropped.
                if (mView != null) mView.getTabSucceed(data);
            }

            @Override
            public void onFailure(NetworkError error) {
                // Only the error's message reaches the view, where it is shown next to the retry
                // action.
                if (mView != null) mView.getTabFailure(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        mGetTabsTask.cancel();
    }
}
