/*
 * Uploads a profile image through an UpdateProfileTask and reports either success or the error
 * message to the view. onDestroy drops the view and cancels the task.
 */
package com.veldanix.meten_me.uik.p.setting;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.task.p.UpdateProfileTask;
import com.veldanix.meten_me.nettask.taskimp.UpdateProfileTaskImp;

public class SettingPresenter implements SettingContract.Presenter{
    private SettingContract.View mView;
    private UpdateProfileTask mUpdateProfileTask;

    public SettingPresenter(SettingContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void upload(String path) {
        // The task is created on the first upload and reused for later ones.
        if (mUpdateProfileTask == null) {
            mUpdateProfileTask = new UpdateProfileTaskImp();
        }

        mUpdateProfileTask.upload(path, new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String result) {
                // mView is null after onDestroy, so a result that arrives later is ignored instead
                // of reaching a destroyed screen.
                if (mView != null) {
                    mView.uploadSucceed();
                }
            }

            @Override
            public void onFailure(NetworkError posible) {
                if (mView != null) {
                    mView.uploadFailure(posible.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        if (mUpdateProfileTask != null) {
            mUpdateProfileTask.cancel();
        }
    }
}
