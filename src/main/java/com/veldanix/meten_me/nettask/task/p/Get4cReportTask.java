/*
 * Declares a request without parameters whose listener receives a list of CapacityReport entries,
 * or a NetworkError on failure.
 */
package com.veldanix.meten_me.nettask.task.p;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.CapacityReport;

import java.util.List;

public interface Get4cReportTask extends BaseTask {
    void get(OnResultListener<List<CapacityReport>, NetworkError> listener);
}
