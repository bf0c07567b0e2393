/*
 * Fetches the level list through a GetLevelsTask and passes the result or the error message to the
 * view. The constructor registers the presenter with the view. onDestroy cancels the task and
 * drops the view, and every callback checks for a null view, so late results are ignored.
 */
package com.veldanix.meten_me.uik.course.lesson.level;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.nettask.task.lesson.GetLevelsTask;
import com.veldanix.meten_me.nettask.taskimp.lesson.GetLevelsTaskImp;

import java.util.List;

public class LevelPresenter implements LevelContract.Presenter{

    private LevelContract.View mView;
    private GetLevelsTask mTask;

    public LevelPresenter(LevelContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mTask = new GetLevelsTaskImp();
    }

    @Override
    public void getLevels() {
        mTask.get(new OnResultListener<List<Level>, NetworkError>() {
            @Override
            public void onSuccess(List<Level> levels) {
                if (mView != null){
                    mView.getLevelsSucceed(levels);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null){
                    mView.getLevelsFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels first, then clears the view. A result delivered after this is dropped by the
        // null checks in the callbacks.
        mTask.cancel();
        mView = null;
    }
}
