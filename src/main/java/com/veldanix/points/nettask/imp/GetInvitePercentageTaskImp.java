/*
 * Loads invite percentage data: a total plus pages of Percentage rows from InviteApi. get fetches
 * the total and page 0 concurrently on the io scheduler and zips them into one TwoCouple delivered
 * on the main thread, while loadMore fetches a later page alone. The two operations keep separate
 * Disposables so cancel can stop both. A failed total degrades to 0, but a failed page fails the
 * whole result.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.Percentage;
import com.veldanix.points.nettask.api.InviteApi;
import com.veldanix.points.nettask.task.GetInvitePercentageTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GetInvitePercentageTaskImp implements GetInvitePercentageTask {

    private InviteApi api = GetPointsRetrofit.get(InviteApi.class);
    /**
     * disposable1 belongs to the zipped first load from get, disposable2 to the latest loadMore
     * request.
     */
    private Disposable disposable1, disposable2;

    @Override
    public void get(int pageSize, OnResultListener<TwoCouple<Float, List<Percentage>>, NetworkError> listener) {

        Observable<Float> totalObservable = api.getPercentageTotal().
                map(repond -> {
                    if (repond.isOk()) {
                        return repond.getData();
                    } else {
                        // A not-ok total response is not an error: the total falls back to 0 so
                        // the rows can still be shown.
                        return 0f;
                    }
                })
                .subscribeOn(Schedulers.io());

        // The first page is always requested with pageIndex 0; later pages come through loadMore.
        Observable<List<Percentage>> listObservable = api.getPercentage(0, pageSize)
                .map(repond -> {
                    if (!repond.isOk()) {
                        throw new NetworkError(-1, repond.getErrorMessage());
                    }
                    // A response with no data yields an empty list rather than an error; otherwise
                    // the rows of the returned page are used.
                    return repond.getData() == null ? new ArrayList<Percentage>() : repond.getData().getRows();
                })
                .subscribeOn(Schedulers.io());

        // zip waits for one item from each source and pairs them as (total, rows); if the list
        // request errors, the combined stream errors and onFailure is called instead of onSuccess.
        Observable
                .zip(totalObservable, listObservable, (total, rows) -> new TwoCouple<>(total, rows))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<Float, List<Percentage>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable1 = d;
                    }

                    @Override
                    public void onNext(TwoCouple<Float, List<Percentage>> listTwoCouple) {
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
    public void loadMore(int pageIndex, int pageSize, OnResultListener<List<Percentage>, NetworkError> listener) {
        // pageIndex and pageSize pass straight to the server; the caller tracks which page comes
        // next, for example pageIndex 1 after the zipped first load of page 0.
        api.getPercentage(pageIndex, pageSize)
                .map(repond -> {
                    if (!repond.isOk()) {
                        throw new NetworkError(-1, repond.getErrorMessage());
                    }
                    return repond.getData() == null ? new ArrayList<Percentage>() : repond.getData().getRows();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Percentage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable2 = d;
                    }

                    @Override
                    public void onNext(List<Percentage> percentages) {
                        listener.onSuccess(percentages);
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
        // Each handle is checked separately, so cancel works whether get, loadMore, both or
        // neither has run.
        if (disposable1 != null && !disposable1.isDisposed()) {
            disposable1.dispose();
        }
        if (disposable2 != null && !disposable2.isDisposed()) {
            disposable2.dispose();
        }
    }
}
