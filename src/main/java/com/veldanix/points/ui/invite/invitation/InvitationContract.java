/*
 * Defines the calls between the invitation reward screen and its presenter: a first load returns
 * the totals and a first page of awards, and later pages arrive through loadMore.
 */
package com.veldanix.points.ui.invite.invitation;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.points.entity.invite.InviteAward;
import com.veldanix.points.entity.invite.TotalInviteAward;

import java.util.List;

public interface InvitationContract {
    /**
     * Page size that the presenter passes to the reward task when it creates it.
     */
    int PAGE_SIZE = 30;
    interface View extends BaseView<Presenter>{
        void getSucceed(List<TotalInviteAward> totalInviteAwards, List<InviteAward> inviteAwards);
        void getFailure(String error);
        void loadMoreSucceed(List<InviteAward> inviteAwards);
        void loadMoreFailure(String error);
    }

    interface Presenter extends BasePresenter{
        void get();
        void loadMore();
    }
}
