/*
 * Declares two paged rank requests keyed by type. get reports through GetRankListener, while load
 * answers with the list alone through a standard OnResultListener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.Rank;

import java.util.List;

public interface GetRankTask extends BaseTask {

    void get(int type, int page, GetRankListener listener);

    void load(int type, int page, OnResultListener<List<Rank>,NetworkError> listener);

    /**
     * Callback for get; succeed receives myRank apart from the list of Rank entries, and failure
     * receives the NetworkError.
     */
    interface GetRankListener {
        void succeed(Rank myRank,List<Rank> data);

        void failure(NetworkError error);
    }
}
