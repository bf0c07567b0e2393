/*
 * Fetches the user's enquiry data from the user API. The base class's task delivers the Enquire
 * result or a NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.book.require;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.book.request.Enquire;
import com.veldanix.meten_me.nettask.api.UserApi;
import com.veldanix.meten_me.nettask.task.book.require.EnquireTask;

public class EnquireTaskImp extends SingleTaskExecute<UserApi, Enquire> implements EnquireTask {

    public EnquireTaskImp() {
        super(UserApi.class);
    }

    @Override
    public void get(OnResultListener<Enquire, NetworkError> listener) {
        // The request takes no parameters, so every call asks for the same data.
        task(getService().enquire(),listener);
    }
}
