/*
 * Fetches the new-student reward message through ToolApi.getRewardMsg and hands it to an
 * OnResultListener. The request is subscribed on the io scheduler and observed on the Android main
 * thread. A response that is not ok becomes a NetworkError with code -1; that error and any
 * network failure are converted by ExceptionHandle and delivered to onFailure. cancel disposes the
 * subscription captured in onSubscribe.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.RewardMsg;
import com.veldanix.points.nettask.api.ToolApi;
import com.veldanix.points.nettask.task.GetRewardMsgTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetRewardMsgTaskImp implements GetRewardMsgTask {

    private ToolApi api = GetPointsRetrofit.get(ToolApi.class);
    private Disposable disposable;

    @Override
    public void get(OnResultListener<RewardMsg, NetworkError> listener) {

        // The GetNewStudentRewardMsg endpoint is declared in ToolApi even though its path sits
        // under /api/User.
        api.getRewardMsg()
                .map(repond -> {
                    if (!repond.isOk()) {
                        throw new NetworkError(-1, repond.getErrorMessage());
                    }
                    return repond.getData();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RewardMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the latest subscription is kept, so cancel reaches the request
                        // started by the most recent get.
                        disposable = d;
                    }

                    @Override
                    public void onNext(RewardMsg rewardMsg) {
                        listener.onSuccess(rewardMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
