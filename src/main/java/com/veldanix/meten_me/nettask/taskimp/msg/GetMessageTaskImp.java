/*
 * Requests one page of message groups from MessageApi and passes the MessageGrounp, or a
 * NetworkError, to the listener through the inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.msg;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.message.MessageGrounp;
import com.veldanix.meten_me.nettask.api.MessageApi;
import com.veldanix.meten_me.nettask.task.msg.GetMessageTask;

import java.util.HashMap;
import java.util.Map;

public class GetMessageTaskImp extends SingleTaskExecute<MessageApi, MessageGrounp>
        implements GetMessageTask {

    /**
     * Created once in the constructor and reused by every get. Each call overwrites both keys, so
     * the map only holds the latest paging values, and all calls on this instance share it.
     */
    private Map<String, Integer> mParams;

    public GetMessageTaskImp(){
        super(MessageApi.class);

        mParams =new HashMap<>();
    }

    @Override
    public void get(int pageIndex, int pageSize, OnResultListener<MessageGrounp, NetworkError> lis) {

        mParams.put("page_index", pageIndex);
        mParams.put("page_size", pageSize);
        // The same map instance is passed to the service on every call.
        task(getService().get(mParams), lis);
    }
}
