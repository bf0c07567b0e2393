/*
 * Loads a tab's lecture groups through GetVideoListTaskImp and passes the list, or the error's
 * message, to the view. The constructor binds itself to the view through setPresenter. onDestroy
 * clears the view first, so callbacks that arrive afterwards are dropped, and then cancels the
 * task.
 */
package com.veldanix.meten_me.uik.lecture.tab;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.lecture.LectureGroup;
import com.veldanix.meten_me.nettask.task.lecture.GetVideoListTask;
import com.veldanix.meten_me.nettask.taskimp.lecture.GetVideoListTaskImp;

import java.util.List;

public class LectureTabPresenter implements LectureTabContract.Presenter {
    private LectureTabContract.View mView;

    private GetVideoListTask mGetVideoListTask;

    public LectureTabPresenter(LectureTabContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mGetVideoListTask = new GetVideoListTaskImp();
    }
    @Override
    public void get(int configId) {
        mGetVideoListTask.get(configId, new OnResultListener<List<LectureGroup>, NetworkError>() {
            @Override
            public void onSuccess(List<LectureGroup> lectureGroups) {
                // The null check drops results that arrive after onDestroy has cleared the view.
                if (mView != null)
                    mView.getSucceed(lectureGroups);
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null)
                    mView.getFailure(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        mGetVideoListTask.cancel();
    }
}
