/*
 * Requests an authentication code for a mobile number with a signed request. get builds the
 * parameter map, adds a signature over it, sends getAuthCode on an io thread and reports on the
 * main thread. A reply with a success code hands its data string to onSuccess; any other reply or
 * thrown error becomes a NetworkError for onFailure. cancel disposes the subscription stored by
 * the latest get call.
 */
package com.veldanix.meten_me.nettask.taskimp.login;

import com.veldanix.meten.SignUtil;
import com.veldanix.meten.app.ConfigKeys;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.util.common.StringUtils;
import com.veldanix.meten_me.nettask.api.LoginApi;
import com.veldanix.meten_me.nettask.task.login.GetAuthCodeTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GetAuthCodeTaskImp implements GetAuthCodeTask {

    private Disposable mDisposable;

    private LoginApi mApi;

    public GetAuthCodeTaskImp() {
        mApi = GetRetrofit.getRetrofit().create(LoginApi.class);
    }

    @Override
    public void get(String mobile, final OnResultListener<String, NetworkError> listener) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The cast needs the configured ENCRYPT_APP_ID value to be a String; any other type throws
        // before the request is sent.
        params.put("appid", (String) Meten.getConfiguration(ConfigKeys.ENCRYPT_APP_ID));
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", StringUtils.generateRandomStr(8));
        // Put last so the map given to signatureParams already holds mobile, appid, timestamp and
        // nonce.
        params.put("signature", SignUtil.signatureParams(params));

        mApi.getAuthCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespond<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseRespond<String> result) {
                        // A null listener is allowed; the reply is then dropped without notice.
                        if (listener != null) {
                            if (result.isSuccessful()) {
                                listener.onSuccess(result.getData());
                            } else {
                                // A delivered reply with a failing code is reported as a
                                // NetworkError built from its own code and message rather than as
                                // a stream error.
                                listener.onFailure(new NetworkError(result.getCode(), result.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
