/*
 * Requests a reward for a finished exercise and passes the result to the view. getReward wraps the
 * shared config and the accuracy into reward params and runs TriggerReward's request on the io
 * scheduler. It delivers the result on the main thread to the view's success or failure callback.
 * onDestroy drops the view and disposes the stored subscription, so results arriving later reach
 * no view.
 */
package com.veldanix.meten_me.uik.p.web.pager;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.points.toolbox.RewardPagerParams;
import com.veldanix.meten_me.nettask.toolbox.TriggerReward;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PagerPresenter implements PagerContract.Presenter {

    private PagerContract.View mView;
    private PagerConfig config;
    /**
     * Holds only the subscription from the most recent getReward call; each new call replaces it.
     */
    private Disposable disposable;

    public PagerPresenter(PagerContract.View view, PagerConfig config) {
        this.mView = view;
        this.config = config;
        // The presenter registers itself with the view here, so the view has its presenter as soon
        // as this constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void getReward(float accuracy) {
        TriggerReward.trigger(new RewardPagerParams(config, accuracy))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Reward>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can cancel the request while it is still running.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Reward reward) {
                        // mView is null after onDestroy, so a reward that arrives after teardown
                        // is dropped here instead of reaching a destroyed view.
                        if (mView != null) {
                            mView.getRewardSucceed(reward);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // The raw Throwable is passed through ExceptionHandle so the view
                            // receives a message string rather than the exception.
                            mView.getRewardFailure(ExceptionHandle.handleException(e).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // The view is cleared before disposing, so even an event already queued on the main thread
        // finds no view to call.
        mView = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
