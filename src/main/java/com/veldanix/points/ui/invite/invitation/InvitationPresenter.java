/*
 * Loads invitation rewards page by page. get() fetches the totals and the first page, and
 * loadMore() fetches the following pages using a page counter kept in this presenter. onDestroy()
 * detaches the view and cancels the task, and after that, results no longer reach the view.
 */
package com.veldanix.points.ui.invite.invitation;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.InviteAward;
import com.veldanix.points.entity.invite.TotalInviteAward;
import com.veldanix.points.nettask.imp.GetInviteRewardTaskImp;
import com.veldanix.points.nettask.task.GetInviteRewardTask;

import java.util.List;

public class InvitationPresenter implements InvitationContract.Presenter {
    private InvitationContract.View mView;
    private GetInviteRewardTask task;
    /**
     * Page number passed to loadMore; it stays 0 until a first get() succeeds.
     */
    private int index = 0;

    public InvitationPresenter(InvitationContract.View view){
        this.mView = view;
        view.setPresenter(this);

        task = new GetInviteRewardTaskImp(InvitationContract.PAGE_SIZE);
    }

    @Override
    public void get() {
        task.get(new OnResultListener<TwoCouple<List<TotalInviteAward>, List<InviteAward>>, NetworkError>() {
            @Override
            public void onSuccess(TwoCouple<List<TotalInviteAward>, List<InviteAward>> object) {
                // A successful first load resets the counter to 1, so a refresh restarts paging
                // right after the first page.
                index = 1;
                if (mView != null){
                    mView.getSucceed(object.valueA, object.valueB);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null){
                    mView.getFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void loadMore() {
        task.loadMore(index, new OnResultListener<List<InviteAward>, NetworkError>() {
            @Override
            public void onSuccess(List<InviteAward> object) {
                // The counter moves on only after a success, so a failed loadMore asks for the
                // same page again; after get() succeeds, loadMore requests page 1 and then page 2.
                index++;
                if (mView != null){
                    mView.loadMoreSucceed(object);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null){
                    mView.loadMoreFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        task.cancel();
    }
}
