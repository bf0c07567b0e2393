/*
 * Logs in with a mobile number and code, then either completes the session or hands back a product
 * list to choose from. login signs the parameters, runs the login call synchronously on an io
 * thread and parses the raw body into a BaseRespond whose data stays JSON text. On the main
 * thread, reply code 0 stores the token, user info and points token and calls PushUtils.pushLogin;
 * another successful code stores the product list and stops there. Only the token path fetches and
 * stores user rights and then calls listener.finish; every error reaches listener.failure.
 */
package com.veldanix.meten_me.nettask.taskimp.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldanix.meten.SignUtil;
import com.veldanix.meten.app.ConfigKeys;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.util.common.StringUtils;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.model.entity.user.UserToken;
import com.veldanix.meten_me.nettask.api.InitApi;
import com.veldanix.meten_me.nettask.api.LoginApi;
import com.veldanix.meten_me.nettask.task.login.LoginTask;
import com.veldanix.meten_me.open.ComponentPointsUtils;
import com.veldanix.meten_me.open.PushUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginTaskImp implements LoginTask {

    private LoginApi mApi;

    private InitApi initApi;

    /**
     * Holds the subscription of the latest login call; cancel disposes it.
     */
    private Disposable mDisposable;

    public LoginTaskImp() {
        mApi = GetRetrofit.getRetrofit().create(LoginApi.class);
        initApi = GetRetrofit.get(InitApi.class);
    }

    @Override
    public void login(String userName, String code, int productId, final OnLoginListener listener) {
        // A raw HashMap because it mixes String, Long and Integer values.
        final HashMap params = new HashMap<>();
        params.put("mobile", userName);
        params.put("sm_code", code);
        params.put("appid", (String) Meten.getConfiguration(ConfigKeys.ENCRYPT_APP_ID));
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", StringUtils.generateRandomStr(8));
        // Sent only for a non-zero productId, e.g. 0 omits the key, so the signature covers
        // productid only when present.
        if (productId != 0)
            params.put("productid", productId);
        // Added last so the signature is computed over every other entry, including productid when
        // present.
        params.put("signature", SignUtil.signatureParams(params));

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // execute blocks, so this relies on the subscribeOn(Schedulers.io()) further down;
                // run on the main thread, Android would reject the network call.
                Call<ResponseBody> call = mApi.login(params);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.isSuccessful()) {
                        emitter.onNext(response.body().string());
                    } else {
                        // An HTTP-level failure carries the HTTP status code and reason, unlike
                        // the body-level codes checked later.
                        emitter.onError(new NetworkError(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        }).map(new Function<String, BaseRespond<String>>() {
            @Override
            public BaseRespond<String> apply(String s) throws Exception {
                // A missing code, msg or data key makes JSONObject throw, which ends the chain in
                // listener.failure; data is read as text so Gson can later parse it as either a
                // token or a list.
                JSONObject json = new JSONObject(s);
                int code = json.getInt("code");
                String message = json.getString("msg");
                String data = json.getString("data");
                BaseRespond<String> respond = new BaseRespond<>();
                respond.setCode(code);
                respond.setMessage(message);
                respond.setData(data);
                return respond;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseRespond<String>, Boolean>() {
                    @Override
                    public Boolean apply(BaseRespond<String> respond) throws Exception {
                        if (!respond.isSuccessful()) {
                            throw new NetworkError(respond.getCode(), respond.getMessage());
                        }
                        // Example: a successful reply with code 0 carries a UserToken and returns
                        // true; a successful reply with any other code carries a product list and
                        // returns false.
                        if (respond.getCode() == 0) {
                            UserToken token = new Gson().fromJson(respond.getData(), UserToken.class);
                            KAccountManger.saveToken(token.getToken());
                            KAccountManger.saveUserInfo(token.getUserInfo());
                            PushUtils.pushLogin(token.getUserInfo());
                            ComponentPointsUtils.saveToken(token.getIntegralToken());
                            listener.succeed(token);
                            return true;
                        } else {
                            List<EmeProduct> products = new Gson().fromJson(
                                    respond.getData(), new TypeToken<List<EmeProduct>>() {
                                    }.getType());
                            KAccountManger.saveProducts(products);
                            // The caller gets the products through succeed, but no finish follows
                            // on this path.
                            listener.succeed(products);
                            return false;
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean isToken) {
                        // Drops false, so the product-list path emits nothing further and never
                        // reaches onNext.
                        return isToken;
                    }
                })
                .flatMap(isToken -> initApi.getUserRights())
                .map(respond -> {
                    if (respond.isSuccessful()) {
                        AccountPermission.update(respond.getData());
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Reached only on the token path, after rights have been requested.
                        listener.finish();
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
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
