/*
 * Declares an initial request that answers with a TwoCouple of a TotalInviteAward list and an
 * InviteAward list.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.InviteAward;
import com.veldanix.points.entity.invite.TotalInviteAward;

import java.util.List;

public interface GetInviteRewardTask extends BaseTask {
    void get(OnResultListener<TwoCouple<List<TotalInviteAward>, List<InviteAward>>, NetworkError> listener);
    /**
     * Takes only a page, with no page size, and its success carries just the InviteAward entries
     * without the totals.
     */
    void loadMore(int page, OnResultListener<List<InviteAward>, NetworkError> listener);
}
