/*
 * Starts a test from InitTestParams by calling initTest2 and decoding its raw JSON body by hand
 * instead of relying on a typed response. The params are wrapped in an Observable, and three map
 * steps then run on an io thread: the blocking request, reading the body into a string, and
 * checking the JSON code before Gson builds an InitTestDto from the data field. Results and errors
 * come back on the main thread, and the subscription is kept so that cancel can stop it.
 */
package com.veldanix.meten_me.nettask.taskimp.course;

import com.google.gson.Gson;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.api.CourseApi;
import com.veldanix.meten_me.nettask.dto.InitTestDto;
import com.veldanix.meten_me.nettask.params.InitTestParams;
import com.veldanix.meten_me.nettask.task.course.InitTestTask;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class InitTestTaskImp2 implements InitTestTask {
    /**
     * One Gson instance, reused for every init call on this object.
     */
    private Gson mGson = new Gson();
    /**
     * CourseApi proxy built from GetRetrofit.getRetrofit() when the object is constructed.
     */
    private CourseApi mApi =
            GetRetrofit.getRetrofit().create(CourseApi.class);
    /**
     * Subscription of the latest init call; a new call replaces it, so cancel only reaches the
     * newest chain.
     */
    private Disposable mDisposable;

    public InitTestTaskImp2() {
    }

    @Override
    public void init(InitTestParams params, OnResultListener<InitTestDto, NetworkError> listener) {
        // The blocking execute() is allowed here because subscribeOn(Schedulers.io()) moves every
        // map step off the main thread.
        Observable.just(params)
                .map(request -> mApi.initTest2(request).execute())
                .map(response -> {
                    // An HTTP failure throws a NetworkError with the HTTP status code and message;
                    // otherwise the body is read line by line, with a newline after each line.
                    if (response.isSuccessful()) {
                        BufferedReader reader =
                                new BufferedReader(new InputStreamReader(response.body().byteStream()));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line).append('\n');
                        }
                        return builder.toString();
                    } else {
                        throw new NetworkError(response.code(), response.message());
                    }
                })
                .map(s -> {
                    // For a body such as {"code":0,"data":{...}}, the data object is read as a
                    // string and mapped to InitTestDto; any other code throws a NetworkError that
                    // carries that code and the msg field.
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        return mGson.fromJson(jsonObject.getString("data"), InitTestDto.class);
                    } else {
                        NetworkError error = new NetworkError(code);
                        error.setMessage(jsonObject.getString("msg"));
                        throw error;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InitTestDto>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(InitTestDto dto) {
                        // A null listener receives no success callback here.
                        if (listener != null) {
                            listener.onSuccess(dto);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetworkErrors thrown in the steps above are passed on unchanged, while
                        // other throwables, such as IO or JSON parse failures, are converted by
                        // ExceptionHandle.handleException.
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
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
        // Does nothing before the first init, or once the chain has ended or been disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
