/*
 * Refreshes the stored user token with a signed request and reports the new token to an optional
 * listener. A successful response is saved on the io thread before anything reaches the main
 * thread, so the saved token is updated even with no listener. Success and failure are then
 * decided from the raw response in onNext, and transport errors go through ExceptionHandle in
 * onError.
 */
package com.veldanix.meten_me.nettask.taskimp.init;

import com.veldanix.meten.SignUtil;
import com.veldanix.meten.app.ConfigKeys;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.util.common.StringUtils;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.user.UserToken;
import com.veldanix.meten_me.nettask.api.InitApi;
import com.veldanix.meten_me.nettask.task.login.RefreshTokenTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RefreshTokenImp implements RefreshTokenTask {
    private InitApi mApi;
    private Disposable mDisposable;

    public RefreshTokenImp() {
        mApi = GetRetrofit.getRetrofit().create(InitApi.class);
    }

    @Override
    public void refresh(@Nullable OnResultListener<UserToken, NetworkError> listener) {
        // Uses the same signed parameter set as the init flow: the signature is added last, over
        // the token, nonce, timestamp and appid.
        Map<String, Object> params = new HashMap<>();
        String appid = (String) Meten.getConfiguration(ConfigKeys.ENCRYPT_APP_ID);
        params.put("token", KAccountManger.getToken());
        params.put("nonce", StringUtils.generateRandomStr(8));
        params.put("timestamp", System.currentTimeMillis());
        params.put("appid", appid);
        params.put("signature", SignUtil.signatureParams(params));

        mApi.refreshToken(params)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<BaseRespond<UserToken>>() {
                    @Override
                    public void accept(@NonNull BaseRespond<UserToken> userTokenBaseRespond) throws Exception {
                        // Token and user info are saved only for successful responses, and even
                        // when the listener is null. Failed responses pass on unchanged to onNext.
                        if(userTokenBaseRespond.isSuccessful()) {
                            KAccountManger.saveToken(userTokenBaseRespond.getData().getToken());
                            KAccountManger.saveUserInfo(userTokenBaseRespond.getData().getUserInfo());
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespond<UserToken>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull BaseRespond<UserToken> respond) {
                        // A null listener stops here, after the token has already been saved by
                        // the earlier step.
                        if (listener == null) return;
                        if (respond.isSuccessful()) {
                            // The nullable listener was checked above, as it is in onError.
                            listener.onSuccess(respond.getData());
                        } else {
                            // A server-side failure is reported as a plain NetworkError with the
                            // server's code, not through ExceptionHandle.
                            listener.onFailure(new NetworkError(respond.getCode(), respond.getMessage()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (listener != null) {
                            listener.onFailure(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // A null or already disposed subscription is skipped, so repeated cancel calls do no harm.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
