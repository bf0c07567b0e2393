/*
 * Fetches one region's ranking page, and the user's own rank, from RankApi for the region id fixed
 * at construction, and hands results to callers on the Android main thread. get runs getRank and
 * getMyRank in parallel on the io scheduler and zips them, so the listener is called once, only
 * when both succeed; load fetches only the page. A non-ok response is turned into a NetworkError,
 * which reaches the listener through ExceptionHandle. Each call keeps its subscription in the
 * shared disposable field for cancel.
 */
package com.veldanix.points.nettask.imp.rank;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.Rank;
import com.veldanix.points.nettask.api.RankApi;
import com.veldanix.points.nettask.task.GetRankTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GetRegionRankTaskImp implements GetRankTask {

    /**
     * Only the most recent get or load subscription is kept here, so cancel cannot stop an earlier
     * request that is still running.
     */
    private Disposable disposable;
    /**
     * Set once in the constructor and sent with every getRank call this task makes.
     */
    private int regionId;
    private RankApi api;

    public GetRegionRankTaskImp(int regionId) {
        this.regionId = regionId;
        api = GetPointsRetrofit.get(RankApi.class);
    }

    @Override
    public void get(int page, int size, GetRankListener listener) {
        // Passes 1 with regionId; the all-rank task passes 0 and null in these places.
        Observable<List<Rank>> rankObservable = api.getRank(1, regionId, page, size)
                .map(respond -> {
                    if (respond.isOk()) {
                        List<Rank> rows = respond.getData().getRows();
                        // Substitutes an empty list for missing rows, since RxJava 2's map turns a
                        // null result into an error and an empty page would then fail.
                        return rows != null ? rows : new ArrayList<Rank>();
                    }
                    // Throwing here routes a non-ok response to onError with the server's message.
                    throw new NetworkError(-1, respond.getErrorMessage());
                })
                .subscribeOn(Schedulers.io());

        // getMyRank takes only the same first argument as getRank, not the region id.
        Observable<Rank> meObservable = api.getMyRank(1)
                .map(respond -> {
                    if (respond.isOk()) {
                        return respond.getData();
                    }
                    throw new NetworkError(-1, respond.getErrorMessage());
                })
                .subscribeOn(Schedulers.io());

        // Emits a single pair once both requests have answered; an error from either one fails the
        // whole call.
        Observable.zip(rankObservable, meObservable, (rank, myRank) -> new TwoCouple<>(rank, myRank))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<List<Rank>, Rank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(TwoCouple<List<Rank>, Rank> couple) {
                        // The pair holds (page, own rank) in that order, while succeed takes the
                        // second value first.
                        listener.succeed(couple.valueB, couple.valueA);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.failure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void load(int page, int size, OnResultListener<List<Rank>, NetworkError> listener) {
        // Page-only request for callers that do not need the own-rank lookup.
        api.getRank(1, regionId, page, size)
                .map(respond -> {
                    if (respond.isOk()) {
                        List<Rank> rows = respond.getData().getRows();
                        return rows != null ? rows : new ArrayList<Rank>();
                    }
                    throw new NetworkError(-1, respond.getErrorMessage());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Rank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<Rank> rows) {
                        listener.onSuccess(rows);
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
        // Skips work when nothing has subscribed yet or the stream was already disposed.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
