/*
 * Loads recommended book courses through a single task created in the constructor and passes the
 * list to the view. onDestroy clears the view reference and cancels the task, so a result that
 * arrives later is dropped.
 */
package com.veldanix.meten_me.uik.main.find.recommend;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.FindBookCourse;
import com.veldanix.meten_me.nettask.task.find.GetRecommendTask;
import com.veldanix.meten_me.nettask.taskimp.find.GetRecommendTaskImp;

import java.util.List;

public class RecommendPresenter implements RecommendContract.Presenter {

    private RecommendContract.View mView;
    private GetRecommendTask task;

    public RecommendPresenter(RecommendContract.View view) {
        this.mView = view;
        view.setPresenter(this);
        task = new GetRecommendTaskImp();
    }

    @Override
    public void get() {
        task.get(new OnResultListener<List<FindBookCourse>, NetworkError>() {
            @Override
            public void onSuccess(List<FindBookCourse> findBookCourses) {
                if (mView != null) {
                    mView.getSucceed(findBookCourses);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    // The network error is ignored on failure, and a fixed prompt string is shown
                    // in place of its message.
                    mView.geFailure("进入示例学堂查看为你准备的课程");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        task.cancel();
    }
}
