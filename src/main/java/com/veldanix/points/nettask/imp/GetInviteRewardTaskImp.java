/*
 * Loads invite awards: a list of TotalInviteAward summaries plus pages of InviteAward rows from
 * InviteApi. One params map, filled at construction with statusType and pageSize, is reused by
 * every request, with pageIndex rewritten before each call. get zips the totals with page 0 into
 * one TwoCouple on the main thread; loadMore fetches one later page. Separate Disposables for the
 * two paths let cancel stop both.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.InviteAward;
import com.veldanix.points.entity.invite.TotalInviteAward;
import com.veldanix.points.nettask.api.InviteApi;
import com.veldanix.points.nettask.task.GetInviteRewardTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetInviteRewardTaskImp implements GetInviteRewardTask {

    /**
     * Shared request parameters; statusType and pageSize stay fixed for the life of the object,
     * while pageIndex holds whatever value the last get or loadMore wrote.
     */
    private Map<String, Object> params = new HashMap<>();
    private InviteApi api;
    private Disposable disposable1, disposable2;

    /**
     * The pageSize given here applies to every page this instance requests.
     */
    public GetInviteRewardTaskImp(int pageSize) {
        params.put("statusType", 101);
        params.put("pageSize", pageSize);

        api = GetPointsRetrofit.get(InviteApi.class);
    }

    @Override
    public void get(OnResultListener<TwoCouple<List<TotalInviteAward>, List<InviteAward>>, NetworkError> listener) {
        // Resetting pageIndex to 0 makes get always reload the first page, even after loadMore
        // advanced it.
        params.put("pageIndex", 0);

        Observable<List<TotalInviteAward>> totalObservable = api.getInviteAwardTotal().
                map(repond -> {
                    if (repond.isOk()) {
                        return repond.getData();
                    } else {
                        // A not-ok totals response becomes an empty list rather than an error, so
                        // the award rows can still be delivered.
                        return new ArrayList<TotalInviteAward>(1);
                    }
                })
                .subscribeOn(Schedulers.io());

        Observable<List<InviteAward>> listObservable = api.getAwards(params)
                .map(repond -> {
                    if (!repond.isOk()) {
                        throw new NetworkError(-1, repond.getErrorMessage());
                    }
                    // No data gives an empty list; otherwise the page's rows are returned. A
                    // not-ok response above instead fails the whole zipped result.
                    return repond.getData() == null ? new ArrayList<InviteAward>() : repond.getData().getRows();
                })
                .subscribeOn(Schedulers.io());

        // zip emits only after both requests produce a value, pairing them as (totals, awards); an
        // error from either side goes to onFailure.
        Observable
                .zip(totalObservable, listObservable, (total, awards) -> new TwoCouple<>(total, awards))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<List<TotalInviteAward>, List<InviteAward>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable1 = d;
                    }

                    @Override
                    public void onNext(TwoCouple<List<TotalInviteAward>, List<InviteAward>> listTwoCouple) {
                        listener.onSuccess(listTwoCouple);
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
    public void loadMore(int pageIndex, OnResultListener<List<InviteAward>, NetworkError> listener) {
        // pageIndex is written into the shared map before the request is built; for example
        // loadMore(2) asks for page 2 with the constructor's pageSize, and a later get sets it
        // back to 0.
        params.put("pageIndex", pageIndex);
        api.getAwards(params)
                .map(repond -> {
                    if (!repond.isOk()) {
                        throw new NetworkError(-1, repond.getErrorMessage());
                    }
                    return repond.getData() == null ? new ArrayList<InviteAward>(1) : repond.getData().getRows();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InviteAward>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable2 = d;
                    }

                    @Override
                    public void onNext(List<InviteAward> inviteAwards) {
                        listener.onSuccess(inviteAwards);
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
        // disposable1 tracks the zipped load and disposable2 the latest loadMore; each is disposed
        // only if set and still active.
        if (disposable1 != null && !disposable1.isDisposed()) {
            disposable1.dispose();
        }
        if (disposable2 != null && !disposable2.isDisposed()) {
            disposable2.dispose();
        }
    }
}
