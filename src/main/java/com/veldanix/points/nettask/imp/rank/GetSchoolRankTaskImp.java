/*
 * Fetches one school's ranking page, plus the user's own rank, from RankApi for the school id
 * given at construction, delivering results on the Android main thread. get issues getRank and
 * getMyRank in parallel on the io scheduler and zips them, so the listener fires once and only if
 * both succeed; load fetches only the page. A non-ok response becomes a NetworkError, which the
 * listener receives through ExceptionHandle. Every call overwrites the shared disposable field
 * that cancel disposes.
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

public class GetSchoolRankTaskImp implements GetRankTask {

    /**
     * Holds only the subscription of the latest get or load call, since each onSubscribe replaces
     * it.
     */
    private Disposable disposable;

    /**
     * Fixed by the constructor and passed to every getRank call of this task.
     */
    private int schoolId;
    private RankApi api;

    public GetSchoolRankTaskImp(int schoolId) {
        this.schoolId = schoolId;
        api = GetPointsRetrofit.get(RankApi.class);
    }

    @Override
    public void get(int page, int size, GetRankListener listener) {
        // Passes 2 with schoolId; the all-rank task passes 0 and null, the region task 1 and its
        // region id.
        Observable<List<Rank>> rankObservable = api.getRank(2, schoolId, page, size)
                .map(respond -> {
                    if (respond.isOk()) {
                        List<Rank> rows = respond.getData().getRows();
                        // An absent rows list becomes an empty one because RxJava 2's map errors
                        // on null, which would report an empty page as a failure.
                        return rows != null ? rows : new ArrayList<Rank>();
                    }
                    // The thrown NetworkError carries the server's error message into onError.
                    throw new NetworkError(-1, respond.getErrorMessage());
                })
                .subscribeOn(Schedulers.io());

        // Only the first argument of getRank is repeated here; the school id is not sent.
        Observable<Rank> meObservable = api.getMyRank(2)
                .map(respond -> {
                    if (respond.isOk()) {
                        return respond.getData();
                    }
                    throw new NetworkError(-1, respond.getErrorMessage());
                })
                .subscribeOn(Schedulers.io());

        // zip pairs the one page with the one own rank; either request failing sends the combined
        // stream to onError instead.
        Observable.zip(rankObservable, meObservable, (rank, myRank) -> new TwoCouple<>(rank, myRank))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<List<Rank>, Rank>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(TwoCouple<List<Rank>, Rank> couple) {
                        // The pair is (page, own rank), and succeed receives the second value
                        // first.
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
        // Runs the page request alone, without the own-rank lookup that get adds.
        api.getRank(2, schoolId, page, size)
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
        // Null until the first onSubscribe, so the check lets cancel be called at any time.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
