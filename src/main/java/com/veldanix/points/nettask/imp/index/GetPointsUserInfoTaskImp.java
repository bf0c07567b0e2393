/*
 * Loads the user's level and user info with two UserApi requests and reports both together as one
 * TwoCouple on the Android main thread. Each request unwraps its BaseRespond2 reply and throws a
 * NetworkError with a fixed message when the reply is not ok. Each result is saved through
 * PointsAccountManger before pairing, and the user info is also passed to
 * CoinDataServerManger.sync. zip emits only when both sides have a value, so a failure of either
 * request fails the whole call. The single subscription is kept so that cancel() stops both
 * requests.
 */
package com.veldanix.points.nettask.imp.index;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.ds.CoinDataServerManger;
import com.veldanix.points.entity.MyLevel;
import com.veldanix.points.entity.PointsUserInfo;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.task.GetPointsUserInfoTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class GetPointsUserInfoTaskImp implements GetPointsUserInfoTask{

    private UserApi api;
    /**
     * One handle for the zipped stream; disposing it cancels whichever of the two requests is
     * still running.
     */
    private Disposable disposable;

    public GetPointsUserInfoTaskImp() {
        api = GetPointsRetrofit.get(UserApi.class);
    }

    @Override
    public void get(final OnResultListener<TwoCouple<MyLevel, PointsUserInfo>, NetworkError> listener) {
        // Only built here; zip subscribes to it later. Its own subscribeOn(io) lets it run
        // alongside the user info request instead of after it.
        Observable<MyLevel> levelObservable = api
                .getLevels()
                .map(new Function<BaseRespond2<MyLevel>, MyLevel>() {
                    @Override
                    public MyLevel apply(BaseRespond2<MyLevel> respond) throws Exception {
                        // The fixed message replaces any error text in the reply; both requests
                        // use code -1, so only the message tells the two failures apart.
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, "获取用户级别失败");
                        }
                        return respond.getData();
                    }
                })
                .doOnNext(new Consumer<MyLevel>() {
                    @Override
                    public void accept(MyLevel myLevel) throws Exception {
                        // Saved as soon as the level arrives, so it stays saved even if the user
                        // info request then fails and the listener gets onFailure.
                        PointsAccountManger.saveLevel(myLevel);
                    }
                })
                .subscribeOn(Schedulers.io());




        // Built the same way as the level stream and runs on its own I/O thread, so the two
        // requests overlap.
        Observable<PointsUserInfo> userInfoObservable = api
                .getUserInfo()
                .map(new Function<BaseRespond2<PointsUserInfo>, PointsUserInfo>() {
                    @Override
                    public PointsUserInfo apply(BaseRespond2<PointsUserInfo> respond) throws Exception {
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, "获取用户信息失败");
                        }
                        return respond.getData();
                    }
                })
                .doOnNext(new Consumer<PointsUserInfo>() {
                    @Override
                    public void accept(PointsUserInfo pointsUserInfo) throws Exception {
                        // The two doOnNext steps run in order on the I/O thread: save first, then
                        // sync. An exception from either step becomes onError for the whole zip.
                        PointsAccountManger.saveUserInfo(pointsUserInfo);
                    }
                }).doOnNext(new Consumer<PointsUserInfo>() {
                    @Override
                    public void accept(PointsUserInfo pointsUserInfo) throws Exception {
                        CoinDataServerManger.get().sync(pointsUserInfo);
                    }
                })
                .subscribeOn(Schedulers.io());

        // zip pairs the first value from each source. If either source errors, zip reports that
        // error once and disposes the other source, so no partial result reaches the listener.
        Observable
                .zip(levelObservable, userInfoObservable, new BiFunction<MyLevel, PointsUserInfo, TwoCouple<MyLevel, PointsUserInfo>>() {
                    @Override
                    public TwoCouple<MyLevel, PointsUserInfo> apply(MyLevel myLevel, PointsUserInfo pointsUserInfo) throws Exception {
                        // The level comes first and the user info second, in the order given by
                        // the listener's type.
                        return new TwoCouple<MyLevel, PointsUserInfo>(myLevel, pointsUserInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<MyLevel, PointsUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(TwoCouple<MyLevel, PointsUserInfo> myLevelPointsUserInfoTwoCouple) {
                        listener.onSuccess(myLevelPointsUserInfoTwoCouple);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from either request, from the saves or from sync all end up here
                        // as one handled NetworkError.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Returns early before any get() or when the handle is already disposed.
        if(disposable == null || disposable.isDisposed()){
            return;
        }
        disposable.dispose();
    }
}
