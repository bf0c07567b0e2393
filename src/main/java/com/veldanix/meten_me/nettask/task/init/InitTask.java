/*
 * Declares the start-up request, which reports through its own InitResultListener rather than the
 * generic OnResultListener.
 */
package com.veldanix.meten_me.nettask.task.init;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.user.UserToken;

import java.util.List;

public interface InitTask extends BaseTask {

    void init(InitResultListener listener);

    /**
     * Token and rights arrive through separate success callbacks and failure carries the
     * NetworkError; this interface fixes no order among them.
     */
    interface InitResultListener {
        void succeedToken(UserToken userInfo);

        void succeedRights(List<Right> rights);

        void failure(NetworkError error);
    }
}
