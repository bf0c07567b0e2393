/*
 * Uploads a profile image from a local path as a multipart request. On success the returned
 * profile value is written into the account, and the result goes to the listener on the main
 * thread. The subscription is kept so cancel can stop an upload in progress.
 */
package com.veldanix.meten_me.nettask.taskimp;

import android.text.TextUtils;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.nettask.api.UserApi;
import com.veldanix.meten_me.nettask.task.p.UpdateProfileTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateProfileTaskImp implements UpdateProfileTask {

    /**
     * Built once per instance from GetRetrofit's Retrofit and reused by every upload.
     */
    private UserApi mApi= GetRetrofit.getRetrofit().create(UserApi.class);
    /**
     * Holds only the latest upload's subscription. A second upload overwrites it, so cancel then
     * stops only the newest request.
     */
    private Disposable mDisposable;

    @Override
    public void upload(String path, OnResultListener<String, NetworkError> listener) {
        File file=new File(path);
        // The file is sent as the form part named "file" under its own file name. The path is
        // taken as given, and the body reads the file when the request is written.
        RequestBody body=RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()),file);
        MultipartBody.Part part=MultipartBody.Part.createFormData("file",file.getName(),body);
        // The account is updated on the io thread before the switch to the main thread. This
        // happens only when the server reports success with a non-empty value, so an empty value
        // leaves the stored profile untouched.
        mApi.uploadImg(part).doOnNext(result -> {
            if(result.isSuccessful()&&!TextUtils.isEmpty(result.getData())){
                String profile=result.getData();
                KAccountManger.updateProfile(profile);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespond<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(BaseRespond<String> result) {
                        // When the server reports failure, the caller is notified through
                        // onFailure.
                        if(result.isSuccessful()){
                            listener.onSuccess(result.getData());
                        }else{
                            listener.onFailure(new NetworkError(result.getCode(), result.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures are turned into a NetworkError by
                        // ExceptionHandle before they reach the listener.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Makes cancel a no-op before any upload has subscribed or after a dispose, so calling it
        // twice is harmless.
        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }
}
