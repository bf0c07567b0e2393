/*
 * Claims a reward by id through a blocking Retrofit call run on the io scheduler, then delivers
 * the outcome to an OnResultListener on the Android main thread. The call, the status checks and
 * the server sync all happen inside one map step, so any exception thrown there reaches onError
 * and becomes a listener failure. cancel disposes the subscription saved by the latest get.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.ds.CoinDataServerManger;
import com.veldanix.points.nettask.api.RewardApi;
import com.veldanix.points.nettask.task.GetRewardTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class GetRewardTaskImp implements GetRewardTask {
    private Disposable disposable;
    private RewardApi api = GetPointsRetrofit.get(RewardApi.class);

    @Override
    public void get(int id, OnResultListener<Void, NetworkError> listener) {

        Observable.just(id).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer integer) throws Exception {
                // execute() blocks the calling thread, which is acceptable only because
                // subscribeOn moves this map onto the io scheduler.
                Response<BaseRespond2> execute = api.get(id).execute();
                if (!execute.isSuccessful()) {
                    throw new NetworkError(execute.code(), execute.message());
                }
                // An HTTP success can still carry a server-side refusal; that case is reported
                // with code -1 and the server's own message.
                if (!execute.body().isOk()) {
                    throw new NetworkError(-1, execute.body().getErrorMessage());
                }
                //同步服务器数据
                CoinDataServerManger.get().sync();
                // sync() is called before returning, so the listener hears success only after that
                // call has returned.
                return true;
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Each get overwrites this, so cancel can stop only the most recent request.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull Boolean b) {
                // Success carries no payload; the Boolean emitted by the map is always true.
                listener.onSuccess(null);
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
