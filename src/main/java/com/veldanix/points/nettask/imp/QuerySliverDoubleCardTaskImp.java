/*
 * Queries the SliverDoubleCard state and hands it to the listener on the main thread. The request
 * runs on the io scheduler, and map unwraps the response, turning a not-ok body into a
 * NetworkError with code -1 and the server's message. Transport and map errors both reach onError,
 * where ExceptionHandle converts them for the listener. cancel disposes the most recent
 * subscription.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.SliverDoubleCard;
import com.veldanix.points.nettask.api.ToolApi;
import com.veldanix.points.nettask.task.QuerySliverDoubleCardTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class QuerySliverDoubleCardTaskImp implements QuerySliverDoubleCardTask {

    private ToolApi api = GetPointsRetrofit.get(ToolApi.class);
    private Disposable disposable;

    @Override
    public void query(OnResultListener<SliverDoubleCard, NetworkError> listener) {

        api.querySliverDoubleCard().map(new Function<BaseRespond2<SliverDoubleCard>, SliverDoubleCard>() {
            @Override
            public SliverDoubleCard apply(@NonNull BaseRespond2<SliverDoubleCard> sliverDoubleCardBaseRespond2) throws Exception {
                if (!sliverDoubleCardBaseRespond2.isOk()) {
                    throw new NetworkError(-1, sliverDoubleCardBaseRespond2.getErrorMessage());
                }
                // Only the data part is passed on; the wrapper's status and message are dropped
                // once isOk has passed.
                return sliverDoubleCardBaseRespond2.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SliverDoubleCard>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Overwritten on each query, so an earlier in-flight query can no longer be
                // cancelled.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull SliverDoubleCard network) {
                // Runs on the main thread because of the observeOn above.
                listener.onSuccess(network);
            }

            @Override
            public void onError(@NonNull Throwable e) {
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
