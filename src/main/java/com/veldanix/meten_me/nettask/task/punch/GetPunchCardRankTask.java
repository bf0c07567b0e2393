/*
 * Declares a month-keyed request delivering one PunchCardRank; unlike the calendar and punch
 * requests, its key has no day part.
 */
package com.veldanix.meten_me.nettask.task.punch;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.punch.PunchCardRank;

public interface GetPunchCardRankTask extends BaseTask {
    /**
     *
     * @param yearMonth        201801
     * @param listener
     */
    void get(String yearMonth, OnResultListener<PunchCardRank, NetworkError> listener);
}
