/*
 * Switches the signed-in account to another product and refreshes its rights in one chain.
 * changeProduct runs on an io thread; a successful reply overwrites the stored token and user
 * info, and the points token when one is sent. The chain then requests the user's rights, stores
 * them, and reports true to the listener on the main thread. Any failure along the way reaches
 * listener.onFailure after ExceptionHandle converts it, and cancel disposes the subscription of
 * the most recent change call.
 */
package com.veldanix.meten_me.nettask.taskimp.login;

import android.text.TextUtils;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.nettask.api.InitApi;
import com.veldanix.meten_me.nettask.api.LoginApi;
import com.veldanix.meten_me.nettask.task.login.ChangeProductTask;
import com.veldanix.meten_me.open.ComponentPointsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ChangeProductTaskImp implements ChangeProductTask {

    private LoginApi mApi;

    private InitApi initApi;

    /**
     * Replaced in onSubscribe on each change call, so cancel only stops the latest chain.
     */
    private Disposable mDisposable;

    public ChangeProductTaskImp() {
        mApi = GetRetrofit.get(LoginApi.class);
        initApi = GetRetrofit.get(InitApi.class);
    }

    @Override
    public void change(final int productId, final OnResultListener<Boolean, NetworkError> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        mApi.changeProduct(params)
                .doOnNext(respond -> {
                    if (!respond.isSuccessful()) {
                        throw new NetworkError(respond.getCode(), respond.getMessage());
                    }
                    if (respond.getData() != null) {
                        KAccountManger.saveToken(respond.getData().getToken());
                        KAccountManger.saveUserInfo(respond.getData().getUserInfo());
                        // An empty points token is not passed to ComponentPointsUtils.saveToken,
                        // so the stored one is left as it was.
                        if (!TextUtils.isEmpty(respond.getData().getIntegralToken())) {
                            ComponentPointsUtils.saveToken(respond.getData().getIntegralToken());
                        }
                    }
                })
                .flatMap(respond -> initApi.getUserRights())
                .map(respond -> {
                    // A failed rights reply is not an error here: stored permissions stay
                    // unchanged and the listener still gets true.
                    if (respond.isSuccessful()) {
                        AccountPermission.update(respond.getData());
                    }
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean respond) {
                        listener.onSuccess(respond);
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
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
