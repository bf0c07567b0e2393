/*
 * Fetches task pages for one type through a GetLearnTask chosen in the constructor, and tracks the
 * next page number in index. refresh cancels the task and restarts from page 1, while loadMore
 * asks for page index. Each reply reaches the view only while it is attached, since onDestroy sets
 * it to null and cancels the task.
 */
package com.veldanix.meten_me.uik.course.lesson.task.f;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.TaskItemGroup;
import com.veldanix.meten_me.nettask.task.GetLearnTask;
import com.veldanix.meten_me.nettask.taskimp.GetPreviewTaskImp;
import com.veldanix.meten_me.nettask.taskimp.GetReviewTaskImp;
import com.veldanix.meten_me.nettask.taskimp.GetTestTaskImp;

public class TaskPresenter implements TaskContract.Presenter {

    private GetLearnTask mTask;

    private TaskContract.View mView;

    /**
     * Holds the next page to fetch, and it moves forward only on success.
     */
    private int index = 1;//分页索引

    public TaskPresenter(TaskContract.View view, int type) {
        mView = view;
        // Registering here is how the fragment obtains this presenter.
        mView.setPresenter(this);

        switch (type) {
            case 101: {
                mTask = new GetPreviewTaskImp();
                break;
            }
            case 102: {
                mTask = new GetReviewTaskImp();
                break;
            }
            case 103: {
                mTask = new GetTestTaskImp();
                break;
            }
        }
    }

    @Override
    public void refresh() {
        index = 1;
        mTask.cancel();
        mTask.get(index, TaskContract.PAGE_SIZE, new OnResultListener<TaskItemGroup, NetworkError>() {
            @Override
            public void onSuccess(TaskItemGroup data) {
                // After page 1 succeeds, the next page is 2. For example, refresh and then two
                // successful loadMore calls request pages 1, 2 and 3.
                index = 2;
                if (null != mView)
                    mView.refreshSucceed(data);
            }

            @Override
            public void onFailure(NetworkError error) {
                if (null != mView)
                    mView.refreshFailure(error.getMessage());
            }
        });
    }

    @Override
    public void loadMore() {
        mTask.get(index, TaskContract.PAGE_SIZE, new OnResultListener<TaskItemGroup, NetworkError>() {
            @Override
            public void onSuccess(TaskItemGroup data) {
                // A failure leaves index unchanged, so a retry requests the same page.
                index++;
                if (null != mView)
                    mView.loadSucceed(data);
            }

            @Override
            public void onFailure(NetworkError error) {
                if (null != mView)
                    mView.loadFailure(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        mTask.cancel();
    }

}
