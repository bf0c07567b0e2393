/*
 * Fetches the questionnaire and reports it to a listener. The raw response goes straight to the
 * observer with no map step, so the success check happens on the main thread in onNext. The
 * request runs on io, and the subscription is kept for cancel.
 */
package com.veldanix.meten_me.nettask.taskimp.init;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Questionnaire;
import com.veldanix.meten_me.nettask.api.InitApi;
import com.veldanix.meten_me.nettask.task.init.GetQuestionnaireTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetQuestionnaireTaskTaskImp implements GetQuestionnaireTask {
    private InitApi mApi;
    private Disposable mDisposable;

    public GetQuestionnaireTaskTaskImp() {
        mApi = GetRetrofit.getRetrofit().create(InitApi.class);
    }

    @Override
    public void get(OnResultListener<Questionnaire, NetworkError> listener) {
        mApi.getQuestionnaire()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespond<Questionnaire>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull BaseRespond<Questionnaire> respond) {
                        // A server-side failure is caught here instead of in a map step. It
                        // becomes a plain NetworkError and does not go through ExceptionHandle;
                        // only transport errors reach onError.
                        if (respond.isSuccessful()) {
                            listener.onSuccess(respond.getData());
                        } else {
                            listener.onFailure(new NetworkError(respond.getCode(), respond.getMessage()));
                        }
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
        // A null or already disposed subscription is skipped, so cancel can be called before get
        // or more than once.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
