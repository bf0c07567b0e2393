/*
 * Declares a paged request for CoinDetails keyed by an int type and a page, with the list or a
 * NetworkError sent to the listener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.CoinDetails;

import java.util.List;

public interface GetCoinDetailsTask extends BaseTask {
    void get(int type, int page, OnResultListener<List<CoinDetails>, NetworkError> listener);
}
