/*
 * Fetches the invite reward message through InviteApi.getInviteRewardMsg and reports it to an
 * OnResultListener. The call is subscribed on the io scheduler and observed on the Android main
 * thread, so listener callbacks run on the UI thread. A not-ok response is converted to a
 * NetworkError with code -1 and sent, as are network errors, through ExceptionHandle to onFailure;
 * cancel disposes the stored subscription.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.InviteAwardMsg;
import com.veldanix.points.nettask.api.InviteApi;
import com.veldanix.points.nettask.task.GetInviteAwardMsgTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetInviteAwardMsgTaskImp implements GetInviteAwardMsgTask {

    private InviteApi api = GetPointsRetrofit.get(InviteApi.class);
    private Disposable disposable;

    @Override
    public void get(OnResultListener<InviteAwardMsg, NetworkError> listener) {
        api.getInviteRewardMsg()
                .map(respond -> {
                    if (!respond.isOk()) {
                        throw new NetworkError(-1, respond.getErrorMessage());
                    }
                    return respond.getData();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteAwardMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so cancel can dispose it; only the handle from the latest get is
                        // kept.
                        disposable = d;
                    }

                    @Override
                    public void onNext(InviteAwardMsg awardMsg) {
                        listener.onSuccess(awardMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the -1 NetworkError raised in map and transport failures end here,
                        // converted by ExceptionHandle.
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
