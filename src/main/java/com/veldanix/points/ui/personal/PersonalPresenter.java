/*
 * Presenter for the personal page that runs network tasks and forwards their results to the view.
 * The personal-data task is built at once and the reward task only on the first claim. Each
 * callback checks the view for null, because onDestroy clears it and cancels both tasks, so
 * results that arrive afterwards are dropped.
 */
package com.veldanix.points.ui.personal;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.Order;
import com.veldanix.points.nettask.imp.GetRewardTaskImp;
import com.veldanix.points.nettask.imp.goods.GetPersonalTaskImp;
import com.veldanix.points.nettask.task.GetPersonalTask;
import com.veldanix.points.nettask.task.GetRewardTask;

public class PersonalPresenter implements PersonalContract.Presenter {

    private PersonalContract.View mView;

    private GetPersonalTask getPersonalTask;

    private GetRewardTask getRewardTask;

    public PersonalPresenter(PersonalContract.View mView) {
        this.mView = mView;
        // Registers itself with the view right away, so the view holds its presenter before any
        // load call is made.
        this.mView.setPresenter(this);
        getPersonalTask = new GetPersonalTaskImp();
    }

    @Override
    public void get() {
        getPersonalTask.get(new OnResultListener<GetPersonalTask.Combine, NetworkError>() {
            @Override
            public void onSuccess(GetPersonalTask.Combine combine) {
                if (mView != null) {
                    // Success is signalled first, then one combined response fills coins, level
                    // and order in that order.
                    mView.getSucceed();
                    mView.showMyCoins(combine.userInfo);
                    mView.showMyLevel(combine.myLevel);
                    mView.showOrder(combine.order);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null) {
                    mView.getFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void refreshOrder() {
        getPersonalTask.refreshOrder(new OnResultListener<Order, NetworkError>() {
            @Override
            public void onSuccess(Order order) {
                if (mView != null) {
                    mView.showOrder(order);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null) {
                    // A failed refresh still reaches the view as a null order, so showOrder must
                    // accept null.
                    mView.showOrder(null);
                }
            }
        });
    }

    @Override
    public void getAward(int rewardId) {
        if (getRewardTask == null) {
            // Created lazily, which is why onDestroy checks it for null before cancelling.
            getRewardTask = new GetRewardTaskImp();
        }
        getRewardTask.get(rewardId, new OnResultListener<Void, NetworkError>() {
            @Override
            public void onSuccess(Void unused) {
                if (mView != null) {
                    // Echoes the claimed id so the view can tell which reward succeeded when
                    // several claims overlap.
                    mView.getAwardSucceed(rewardId);
                }
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null) {
                    mView.getAwardFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        getPersonalTask.cancel();
        if (getRewardTask != null) {
            getRewardTask.cancel();
        }
    }
}
