/*
 * Loads the invite steps for the invite screen. The constructor registers this presenter with the
 * view and creates the network task. get() passes the task's list or error message on to the view,
 * and onDestroy() detaches the view and cancels the task.
 */
package com.veldanix.points.ui.invite;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.InviteStep;
import com.veldanix.points.nettask.imp.InviteTaskImp;
import com.veldanix.points.nettask.task.InviteTask;

import java.util.List;

public class InvitePresenter implements InviteContract.Presenter {
    private InviteTask task;
    private InviteContract.View view;
    public InvitePresenter(InviteContract.View view){
        this.view = view;
        view.setPresenter(this);

        task = new InviteTaskImp();
    }


    @Override
    public void get() {
        task.get(new OnResultListener<List<InviteStep>, NetworkError>() {
            @Override
            public void onSuccess(List<InviteStep> object) {
                // A callback can arrive after onDestroy() has cleared the view, so in that case
                // the result is dropped.
                if (view != null) {
                    view.getSucceed(object);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (view != null) {
                    view.getFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
        task.cancel();
    }
}
