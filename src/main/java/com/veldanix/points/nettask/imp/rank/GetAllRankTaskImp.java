/*
 * Fetches a page of rankings and the user's own rank from RankApi and hands them to callers on the
 * Android main thread. get runs getRank and getMyRank in parallel on the io scheduler and zips
 * them, so the listener hears once, only after both succeed; load fetches just the ranking page.
 * Both unwrap the response envelope, turning a non-ok response into a NetworkError that reaches
 * the listener through ExceptionHandle. Each call stores its subscription in the shared disposable
 * field, which cancel disposes.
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

public class GetAllRankTaskImp implements GetRankTask {

    /**
     * Holds the subscription of whichever get or load call subscribed last; a later call
     * overwrites it, so cancel only stops that latest request.
     */
    private Disposable disposable;

    private RankApi api;

    public GetAllRankTaskImp() {
        api = GetPointsRetrofit.get(RankApi.class);
    }

    @Override
    public void get(int page, int size, GetRankListener listener) {
        // Passes 0 and a null id to getRank; the region and school tasks pass other values here
        // and to getMyRank.
        Observable<List<Rank>> rankObservable = api.getRank(0, null, page, size)
                .map(respond -> {
                    if (respond.isOk()) {
                        List<Rank> rows = respond.getData().getRows();
                        // RxJava 2's map rejects a null result with an error, so a missing rows
                        // list becomes an empty list and an empty page still counts as success.
                        return rows != null ? rows : new ArrayList<Rank>();
                    }
                    // Thrown inside map, the NetworkError ends the stream through onError instead
                    // of reaching onNext.
                    throw new NetworkError(-1, respond.getErrorMessage());
                })
                .subscribeOn(Schedulers.io());

        Observable<Rank> meObservable = api.getMyRank(0)
                .map(respond -> {
                    if (respond.isOk()) {
                        return respond.getData();
                    }
                    throw new NetworkError(-1, respond.getErrorMessage());
                })
                .subscribeOn(Schedulers.io());

        // zip waits for one item from each source; if either errors, the combined stream errors
        // and succeed is never called, so a failed own-rank lookup also drops the page.
        Observable.zip(rankObservable, meObservable, (rank, myRank) -> new TwoCouple<>(rank, myRank))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<List<Rank>, Rank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(TwoCouple<List<Rank>, Rank> couple) {
                        // The pair is built as (page, own rank), yet succeed receives the pair's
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
        // Repeats get's ranking branch alone, for callers that need only the page without the
        // own-rank request.
        api.getRank(0, null, page, size)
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
        // disposable is null until onSubscribe runs, so this guard keeps cancel harmless before
        // any request and after the stream was already disposed.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
