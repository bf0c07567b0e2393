/*
 * Gathers the study status and a list of share images in one step and hands both to a listener as
 * a pair. The two request streams are built once in the constructor, and each one unwraps its
 * response or throws a NetworkError. Every get call zips them afresh on io threads and observes
 * the pair on the main thread. The last subscription is kept so cancel can dispose it.
 */
package com.veldanix.meten_me.nettask.taskimp.punch;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.ShareImg;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.nettask.api.PunchApi;
import com.veldanix.meten_me.nettask.task.punch.GetShareTask;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetShareTaskImp implements GetShareTask {
    private PunchApi mApi;
    private Disposable mDisposable;
    /**
     * These streams are built once and reused by every get. Nothing subscribes to them here, so
     * building the task sends no request by itself.
     */
    private Observable<StudyStatus> observable1;
    private Observable<List<ShareImg>> observable2;

    public GetShareTaskImp() {
        mApi = GetRetrofit.getRetrofit().create(PunchApi.class);
        observable1 = mApi.getStudyTime()
                .map(new Function<BaseRespond<StudyStatus>, StudyStatus>() {
                    @Override
                    public StudyStatus apply(BaseRespond<StudyStatus> baseRespond) throws Exception {
                        // A failed response becomes a NetworkError, which makes the zip in get
                        // fail as a whole, so the listener sees only onFailure.
                        if (!baseRespond.isSuccessful()) {
                            throw new NetworkError(baseRespond.getCode(), baseRespond.getMessage());
                        }
                        return baseRespond.getData();
                    }
                }).subscribeOn(Schedulers.io());
        observable2 = mApi.getShareImgs()
                .map(new Function<BaseRespond<List<ShareImg>>, List<ShareImg>>() {
                    @Override
                    public List<ShareImg> apply(BaseRespond<List<ShareImg>> baseRespond) throws Exception {
                        if (!baseRespond.isSuccessful()) {
                            throw new NetworkError(baseRespond.getCode(), baseRespond.getMessage());
                        }
                        return baseRespond.getData();
                    }
                }).subscribeOn(Schedulers.io());
    }


    @Override
    public void get(OnResultListener<TwoCouple<StudyStatus, List<ShareImg>>, NetworkError> listener) {
        // zip waits for one item from each source and pairs them. If either source errors, the
        // pair is never built and the error goes to onError instead. Both sources subscribe on io,
        // so the two requests can be in flight at the same time.
        Observable.zip(observable1, observable2,
                new BiFunction<StudyStatus, List<ShareImg>, TwoCouple<StudyStatus, List<ShareImg>>>() {
                    @Override
                    public TwoCouple<StudyStatus, List<ShareImg>> apply(StudyStatus studyStatus, List<ShareImg> strings) throws Exception {
                        // The first element is the study status and the second is the image list,
                        // matching the order of the TwoCouple type.
                        return new TwoCouple<>(studyStatus, strings);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<StudyStatus, List<ShareImg>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each get overwrites this field, so cancel disposes only the most recent
                        // subscription.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(TwoCouple<StudyStatus, List<ShareImg>> studyStatusListTwoCouple) {
                        listener.onSuccess(studyStatusListTwoCouple);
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
        // The null check covers a cancel before the first get, and isDisposed makes a repeated
        // cancel do nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
