/*
 * Loads a ranking list in pages of 25 and passes each page to the view. get fetches page 0 along
 * with the user's own rank and sets the page index to 1. Each successful loadMore requests the
 * page at the index and then advances it. A failed load leaves the index unchanged, so a retry
 * asks for the same page. onDestroy clears the view, so late callbacks are ignored, and cancels
 * the task.
 */
package com.veldanix.points.ui.rank.f;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.Rank;
import com.veldanix.points.nettask.task.GetRankTask;

import java.util.List;

public class RankPresenter implements RankContract.Presenter {

    private RankContract.View mView;

    private GetRankTask task;

    private int index = 0;


    public RankPresenter(RankContract.View mView, GetRankTask task) {
        this.mView = mView;
        this.mView.setPresenter(this);
        this.task = task;
    }

    @Override
    public void get() {
        task.get(0, 25, new GetRankTask.GetRankListener() {
            @Override
            public void succeed(Rank myRank, List<Rank> rankList) {
                index = 1;
                if (mView != null) {
                    Rank mine;
                    // A rank with a user id of 0 or less is passed on as null, so the view sees
                    // the user's own rank only when its id is positive.
                    if (myRank == null || myRank.getUserId() > 0) {
                        mine = myRank;
                    } else {
                        mine = null;
                    }
                    mView.getSucceed(mine, rankList);
                }
            }

            @Override
            public void failure(NetworkError error) {
                if (mView != null) {
                    mView.getFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void loadMore() {
        task.load(index, 25, new OnResultListener<List<Rank>, NetworkError>() {
            @Override
            public void onSuccess(List<Rank> ranks) {
                index++;
                if (mView != null) {
                    mView.loadMoreSucceed(ranks);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null) {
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
