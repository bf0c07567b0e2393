/*
 * Connects the guide-level pick screen to two network tasks: one loads the available guide levels
 * and the other submits the chosen level, with each outcome passed to the view. The constructor
 * registers the presenter with the view and creates the level-loading task at once. The pick task
 * is created on the first pick call and reused after that. onDestroy drops the view reference so
 * results that arrive later are ignored, then cancels whichever tasks exist.
 */
package com.veldanix.meten_me.uik.main.find.pick;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.GuideLevel;
import com.veldanix.meten_me.nettask.task.find.GetGuideLevelTask;
import com.veldanix.meten_me.nettask.task.find.PickGuideTask;
import com.veldanix.meten_me.nettask.taskimp.find.GetGuideLevelTaskImp;
import com.veldanix.meten_me.nettask.taskimp.find.PickGuideLevelTaskImp;

import java.util.List;

class PickFindPresenter implements PickFindContract.Presenter {

    private PickFindContract.View mView;
    private GetGuideLevelTask mTask;
    private PickGuideTask mPickTask;

    public PickFindPresenter(PickFindContract.View view) {
        this.mView = view;
        // The presenter hands itself to the view before mTask is assigned, so the view must not
        // call getLevels from inside setPresenter.
        mView.setPresenter(this);
        mTask = new GetGuideLevelTaskImp();
    }

    @Override
    public void getLevels() {
        mTask.get(new OnResultListener<List<GuideLevel>, NetworkError>() {
            @Override
            public void onSuccess(List<GuideLevel> guideLevels) {
                // mView is null after onDestroy, so a result that arrives late is discarded
                // instead of reaching a torn-down view.
                if (mView != null) {
                    mView.getGuideLevelsSucceed(guideLevels);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    // Only the error's message text reaches the view, never the NetworkError
                    // itself.
                    mView.getGuideLevelsFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void pick(GuideLevel level) {
        if (mPickTask == null) {
            mPickTask = new PickGuideLevelTaskImp();
        }
        // Only the level value taken from the entity is sent, and level must not be null.
        mPickTask.pick(level.getLevel(), new OnResultListener<Object, NetworkError>() {
            @Override
            public void onSuccess(Object o) {
                if (mView != null) {
                    mView.pickSucceed();
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.pickFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        mTask.cancel();
        // mPickTask exists only if pick was called at least once.
        if (mPickTask != null) {
            mPickTask.cancel();
        }
    }
}
