/*
 * Declares a request keyed by a product level id and a contract level id that delivers one
 * PreviewSummary or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.preview;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.PreviewSummary;

public interface GetSummaryTask extends BaseTask {
    void get(int productLevelId, int contractLevelId, OnResultListener<PreviewSummary, NetworkError> listener);
}
