/*
 * Runs app start-up in one chain. It refreshes the user token with a signed request, stores the
 * returned token and user info, reports the token to the listener, then loads the user's rights
 * and reports them too. Each step switches between io and main scheduling explicitly, so storage
 * and network work run off the main thread and only the listener calls run on it. A failure at any
 * step ends the chain in the listener's failure callback.
 */
package com.veldanix.meten_me.nettask.taskimp.init;

import android.text.TextUtils;

import com.veldanix.meten.SignUtil;
import com.veldanix.meten.app.ConfigKeys;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.util.common.StringUtils;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.user.UserToken;
import com.veldanix.meten_me.nettask.api.InitApi;
import com.veldanix.meten_me.nettask.task.init.InitTask;
import com.veldanix.meten_me.nettask.toolbox.RightsUtils;
import com.veldanix.meten_me.open.ComponentPointsUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitTaskImp implements InitTask {
    private InitApi mApi;
    private Disposable mDisposable;

    public InitTaskImp() {
        mApi = GetRetrofit.get(InitApi.class);
    }

    @Override
    public void init(InitResultListener listener) {
        Map<String, Object> params = new HashMap<>();
        String appid = (String) Meten.getConfiguration(ConfigKeys.ENCRYPT_APP_ID);
        params.put("token", KAccountManger.getToken());
        // Eight random characters plus the current epoch milliseconds make each signed request
        // differ.
        params.put("nonce", StringUtils.generateRandomStr(8));
        params.put("timestamp", System.currentTimeMillis());
        params.put("appid", appid);
        // The signature is computed from the map as filled so far, so it must be added last. Any
        // entry put after this line would not be covered by it.
        params.put("signature", SignUtil.signatureParams(params));

        mApi.refreshToken(params)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseRespond<UserToken>, UserToken>() {
                    @Override
                    public UserToken apply(@NonNull BaseRespond<UserToken> respond) throws Exception {
                        if (respond.isSuccessful()) {
                            return respond.getData();
                        } else {
                            throw new NetworkError(respond.getCode(), respond.getMessage());
                        }
                    }
                }).doOnNext(new Consumer<UserToken>() {
            @Override
            public void accept(@NonNull UserToken userToken) throws Exception {
                KAccountManger.saveToken(userToken.getToken());
                KAccountManger.saveUserInfo(userToken.getUserInfo());
                if (!TextUtils.isEmpty(userToken.getIntegralToken())) {
                    ComponentPointsUtils.saveToken(userToken.getIntegralToken());
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserToken>() {
            @Override
            public void accept(@NonNull UserToken userToken) throws Exception {
                // The token result reaches the listener before the rights are fetched, so a later
                // rights failure still calls failure after succeedToken has already been called.
                listener.succeedToken(userToken);
            }
        })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserToken, ObservableSource<List<Right>>>() {
                    @Override
                    public ObservableSource<List<Right>> apply(@NonNull UserToken userToken) throws Exception {
                        return RightsUtils.getRights();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Right>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<Right> rights) {
                        listener.succeedRights(rights);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures from the token request, the save step or the rights fetch all
                        // end here.
                        listener.failure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Skips the dispose when init was never called or the chain is already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
