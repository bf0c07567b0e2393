/*
 * Fetches a list of CapacityReport from PublicApi through get4CReport. It passes the list, or a
 * NetworkError, to the listener through the inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.p;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.CapacityReport;
import com.veldanix.meten_me.nettask.api.PublicApi;
import com.veldanix.meten_me.nettask.task.p.Get4cReportTask;

import java.util.List;

public class Get4cReportTaskImp extends SingleTaskExecute<PublicApi, List<CapacityReport>>
        implements Get4cReportTask {
    public Get4cReportTaskImp(){
        // The class passed here decides which service getService() returns for every request.
        super(PublicApi.class);
    }

    @Override
    public void get(OnResultListener<List<CapacityReport>, NetworkError> listener) {

        // No parameters are sent. Delivery and error mapping are left to the inherited task
        // method.
        task(getService().get4CReport(), listener);
    }
}
