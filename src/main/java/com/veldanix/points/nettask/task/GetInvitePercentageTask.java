/*
 * Declares two paged Percentage requests. get answers with a TwoCouple of a Float and the list,
 * while loadMore takes an explicit page size and answers with the list alone.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.Percentage;

import java.util.List;

public interface GetInvitePercentageTask extends BaseTask {
    void get(int page, OnResultListener<TwoCouple<Float, List<Percentage>>, NetworkError> listener);

    void loadMore(int page, int pageSize, OnResultListener<List<Percentage>, NetworkError> listener);
}
