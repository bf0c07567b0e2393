/*
 * Declares a query that answers with one SliverDoubleCard, or with a NetworkError, through the
 * listener's callbacks.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.SliverDoubleCard;

public interface QuerySliverDoubleCardTask extends BaseTask {

    void query(OnResultListener<SliverDoubleCard, NetworkError> listener);
}
