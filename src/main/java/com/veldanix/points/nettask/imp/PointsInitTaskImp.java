/*
 * Starts a points session: refreshes the token, then fetches the user's level and user info in
 * parallel, stores them locally, syncs coin data and hands level and info to the listener on the
 * main thread. The token call comes first and its map saves the new token; concatMap subscribes to
 * the zipped level and info requests only after that emits. Any failure along the chain, including
 * a not-ok body, reaches onError and is converted by ExceptionHandle. cancel disposes the most
 * recent subscription.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.ds.CoinDataServerManger;
import com.veldanix.points.entity.InitCombine;
import com.veldanix.points.entity.MyLevel;
import com.veldanix.points.entity.PointsUserInfo;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.task.PointsInitTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PointsInitTaskImp implements PointsInitTask {
    private UserApi api = GetPointsRetrofit.get(UserApi.class);
    private Disposable disposable;

    @Override
    public void init(OnResultListener<InitCombine, NetworkError> listener) {
        Observable<MyLevel> observableMyLevel = api.getLevels().map(new Function<BaseRespond2<MyLevel>, MyLevel>() {
            @Override
            public MyLevel apply(@NonNull BaseRespond2<MyLevel> myLevelBaseRespond2) throws Exception {
                if (!myLevelBaseRespond2.isOk()) {
                    // Uses a fixed failure message and code -1 instead of the server's message.
                    throw new NetworkError(-1, "获取用户级别失败");
                }
                return myLevelBaseRespond2.getData();
            }
        }).subscribeOn(Schedulers.io());


        Observable<PointsUserInfo> observableUserInfo = api.getUserInfo().map(new Function<BaseRespond2<PointsUserInfo>, PointsUserInfo>() {
            @Override
            public PointsUserInfo apply(@NonNull BaseRespond2<PointsUserInfo> myLevelBaseRespond2) throws Exception {
                if (!myLevelBaseRespond2.isOk()) {
                    throw new NetworkError(-1, "获取用户信息失败");
                }
                return myLevelBaseRespond2.getData();
            }
        }).subscribeOn(Schedulers.io());

        // Building this does not start the requests; they run when concatMap subscribes to it, and
        // zip pairs the first level with the first user info into one TwoCouple.
        Observable<TwoCouple<MyLevel, PointsUserInfo>> observable = Observable.zip(observableMyLevel, observableUserInfo, new BiFunction<MyLevel, PointsUserInfo, TwoCouple<MyLevel, PointsUserInfo>>() {
            @Override
            public TwoCouple<MyLevel, PointsUserInfo> apply(@NonNull MyLevel myLevel, @NonNull PointsUserInfo pointsUserInfo) throws Exception {
                return new TwoCouple<>(myLevel, pointsUserInfo);
            }
        });

        /*
         * 刷新Token的结果传递
         * */
        api.refreshToken().map(new Function<BaseRespond2<String>, String>() {
            @Override
            public String apply(@NonNull BaseRespond2<String> stringBaseRespond2) throws Exception {
                if (stringBaseRespond2.isOk()) {
                    // The token is stored here, on the io thread, before the level and info
                    // requests are subscribed.
                    PointsAccountManger.saveToken(stringBaseRespond2.getData());
                    return stringBaseRespond2.getData();
                } else {
                    // Falls back to -1 when the error code is not numeric: "401" gives 401, while
                    // "abc" or a null code throws NumberFormatException and leaves -1.
                    int code = -1;
                    try {
                        code = Integer.valueOf(stringBaseRespond2.getErrorCode());
                    } catch (NumberFormatException e) {
                    }
                    throw new NetworkError(code, stringBaseRespond2.getErrorMessage());
                }
            }
        }).subscribeOn(Schedulers.io()).concatMap(new Function<String, ObservableSource<TwoCouple<MyLevel, PointsUserInfo>>>() {
            @Override
            public ObservableSource<TwoCouple<MyLevel, PointsUserInfo>> apply(@NonNull String s) throws Exception {
                // The token string itself is ignored; it only decides when the combined request
                // starts.
                return observable;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TwoCouple<MyLevel, PointsUserInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // This covers the whole chain, so cancel also stops the level and info requests
                // once they have started.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull TwoCouple<MyLevel, PointsUserInfo> myLevelPointsUserInfoTwoCouple) {
                //本地存储
                PointsAccountManger.saveLevel(myLevelPointsUserInfoTwoCouple.valueA);
                // Both values are stored before the sync call and before the listener is called.
                PointsAccountManger.saveUserInfo(myLevelPointsUserInfoTwoCouple.valueB);
                //同步服务器数据
                CoinDataServerManger.get().sync(myLevelPointsUserInfoTwoCouple.valueB);

                //UI数据传递
                InitCombine combine = new InitCombine();
                combine.myLevel = myLevelPointsUserInfoTwoCouple.valueA;
                combine.userInfo = myLevelPointsUserInfoTwoCouple.valueB;
                listener.onSuccess(combine);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed token refresh lands here too, in which case level and info were never
                // requested.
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
