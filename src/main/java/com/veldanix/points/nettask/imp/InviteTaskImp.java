/*
 * Loads the invite steps and the invite share data as two parallel requests and reports only the
 * steps to the listener on the main thread. Each response is unwrapped by its own map, which turns
 * a not-ok response into a NetworkError with code -1; the share is also saved locally in its map.
 * zip combines the two, so the listener gets a success only when both succeed, and a failure from
 * either ends the whole call. cancel disposes the latest subscription.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.entity.invite.InviteShare;
import com.veldanix.points.entity.invite.InviteStep;
import com.veldanix.points.nettask.api.InviteApi;
import com.veldanix.points.nettask.task.InviteTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InviteTaskImp implements InviteTask {
    private InviteApi api = GetPointsRetrofit.get(InviteApi.class);
    private Disposable disposable;

    @Override
    public void get(OnResultListener<List<InviteStep>, NetworkError> listener) {
        // subscribeOn on each source lets the two requests run on separate io threads instead of
        // one after the other.
        Observable<List<InviteStep>> observableSteps = api.getSteps().map(new Function<BaseRespond2<List<InviteStep>>, List<InviteStep>>() {
            @Override
            public List<InviteStep> apply(@NonNull BaseRespond2<List<InviteStep>> listBaseRespond2) throws Exception {
                if (!listBaseRespond2.isOk()) {
                    throw new NetworkError(-1, listBaseRespond2.getErrorMessage());
                }
                return listBaseRespond2.getData();
            }
        }).subscribeOn(Schedulers.io());

        Observable<InviteShare> observableShare = api.getShare().map(new Function<BaseRespond2<InviteShare>, InviteShare>() {
            @Override
            public InviteShare apply(@NonNull BaseRespond2<InviteShare> inviteShareBaseRespond2) throws Exception {
                if (!inviteShareBaseRespond2.isOk()) {
                    throw new NetworkError(-1, inviteShareBaseRespond2.getErrorMessage());
                }
                //存储在本地
                PointsAccountManger.saveInviteShare(inviteShareBaseRespond2.getData());
                // The share is saved inside the map, so it can be stored even when the steps
                // request fails and the listener is told of a failure.
                return inviteShareBaseRespond2.getData();
            }
        }).subscribeOn(Schedulers.io());

        Observable.zip(observableSteps, observableShare, new BiFunction<List<InviteStep>, InviteShare, List<InviteStep>>() {
            @Override
            public List<InviteStep> apply(@NonNull List<InviteStep> inviteSteps, @NonNull InviteShare inviteShare) throws Exception {
                // The share value is dropped here; zip serves only to wait for both results and to
                // merge their errors into one stream.
                return inviteSteps;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<InviteStep>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Only the latest subscription is kept for cancel.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull List<InviteStep> inviteSteps) {
                listener.onSuccess(inviteSteps);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // An error from either request or either map arrives here once, and zip disposes
                // the other source.
                listener.onFailure(ExceptionHandle.handleException(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void cancel() {
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
