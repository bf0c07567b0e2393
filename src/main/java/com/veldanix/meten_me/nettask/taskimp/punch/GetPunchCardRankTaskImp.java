/*
 * Fetches the punch-card ranking for one date. Running the request and delivering the result are
 * left to the inherited task helper with the given listener.
 */
package com.veldanix.meten_me.nettask.taskimp.punch;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.punch.PunchCardRank;
import com.veldanix.meten_me.nettask.api.PunchApi;
import com.veldanix.meten_me.nettask.task.punch.GetPunchCardRankTask;

public class GetPunchCardRankTaskImp extends SingleTaskExecute<PunchApi, PunchCardRank> implements GetPunchCardRankTask {
    public GetPunchCardRankTaskImp() {
        super(PunchApi.class);
    }

    @Override
    public void get(String date, OnResultListener<PunchCardRank, NetworkError> listener) {
        // This makes one request per call. The date string is sent as given and the listener is
        // passed through untouched.
        task(getService().getPunchCardRanks(date), listener);
    }


}
