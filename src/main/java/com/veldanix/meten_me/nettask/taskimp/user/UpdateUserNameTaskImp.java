/*
 * Sends a nickname change through UserApi's updateNickname. The request and listener go to the
 * inherited SingleTaskExecute task method, which works with the service built from the UserApi
 * class passed to super.
 */
package com.veldanix.meten_me.nettask.taskimp.user;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.nettask.api.UserApi;
import com.veldanix.meten_me.nettask.task.user.UpdateUserNameTask;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserNameTaskImp extends SingleTaskExecute<UserApi,Object> implements UpdateUserNameTask {

    public UpdateUserNameTaskImp() {
        super(UserApi.class);
    }

    @Override
    public void update(String name,OnResultListener<Object,NetworkError> listener) {
        Map<String,String> map = new HashMap<>();

        // The form key is "name", and the value goes in as given; HashMap also accepts a null
        // name.
        map.put("name",name);

        task(getService().updateNickname(map),listener);
    }
}
