/*
 * Requests the current user's rights list through getUserRights on UserApi and hands that call and
 * the listener to the inherited task method. The class literal given to super matches the UserApi
 * type parameter, and getService is used to reach getUserRights.
 */
package com.veldanix.meten_me.nettask.taskimp.init;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.nettask.api.UserApi;
import com.veldanix.meten_me.nettask.task.init.CheckRightTask;

import java.util.List;

public class CheckRightTaskImp extends SingleTaskExecute<UserApi, List<Right>> implements CheckRightTask {

    public CheckRightTaskImp() {
        super(UserApi.class);
    }

    @Override
    public void check(OnResultListener<List<Right>, NetworkError> listener) {
        this.task(getService().getUserRights(), listener);
    }
}
