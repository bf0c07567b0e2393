/*
 * Loads two sets of course data in parallel and reports them through OnGetFindResultListener. The
 * first request asks for waiting courses and, only if none come back, for finished courses; either
 * way the result is reduced to a pair holding at most one course. The second request loads the
 * first page of open courses and folds any error into an unsuccessful BaseRespond. The constructor
 * only builds both observables. Execute zips them, delivers on the main thread and stores the
 * Disposable that cancel disposes.
 */
package com.veldanix.meten_me.nettask.toolbox;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten_me.model.entity.FindBookCourse;
import com.veldanix.meten_me.model.entity.FindCourse;
import com.veldanix.meten_me.nettask.api.FindApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetFindTask implements BaseTask {

    private FindApi mApi;
    private Disposable mDisposable;

    /**
     * Emits one pair: (first waiting course, null), (null, first finished course) or (null, null).
     */
    private Observable<TwoCouple<FindCourse,FindCourse>> observable;
    /**
     * Errors from getCourses are turned into a response carrying the handled error's code and
     * message, so this source emits a response instead of failing.
     */
    private Observable<BaseRespond<List<FindBookCourse>>> observable1;

    public GetFindTask(){
        mApi = GetRetrofit.getRetrofit().create(FindApi.class);

        observable = mApi.getWaiting().map(new Function<BaseRespond<List<FindCourse>>, List<FindCourse>>() {
            @Override
            public List<FindCourse> apply(BaseRespond<List<FindCourse>> respond) throws Exception {
                // An unsuccessful waiting response is treated like an empty list, so it falls
                // through to the finished-course request instead of failing.
                if(respond.isSuccessful()){
                    return respond.getData();
                }
                return Collections.emptyList();
            }
        }).flatMap(new Function<List<FindCourse>, ObservableSource<TwoCouple<FindCourse, FindCourse>>>() {
            @Override
            public ObservableSource<TwoCouple<FindCourse, FindCourse>> apply(List<FindCourse> findCourses) throws Exception {
                // Example: zero waiting courses and two finished courses give (null, first
                // finished), while three waiting courses give (first waiting, null) and getFinish
                // is never called.
                if(findCourses.isEmpty()){
                    return mApi.getFinish().map(new Function<BaseRespond<List<FindCourse>>, TwoCouple<FindCourse, FindCourse>>() {
                        @Override
                        public TwoCouple<FindCourse, FindCourse> apply(BaseRespond<List<FindCourse>> respond) throws Exception {
                            // An unsuccessful finish response yields (null, null). Network errors
                            // from getWaiting or getFinish are not caught, so they fail the zip
                            // and reach failure.
                            if(respond.isSuccessful()){
                                if(!respond.getData().isEmpty()){
                                    return new TwoCouple<FindCourse, FindCourse>(null,respond.getData().get(0));
                                }else{
                                    return new TwoCouple<>(null,null);
                                }
                            }
                            return new TwoCouple<FindCourse, FindCourse>(null,null);
                        }
                    });
                }
                return Observable.just(new TwoCouple<>(findCourses.get(0),null));
            }
        }).subscribeOn(Schedulers.io());

        Map<String,Object> param = new HashMap<>();
        param.put("isOpenCourse",true);
        param.put("pageIndex",0);
        // Asks for page 0 with 18 items, limited to open courses.
        param.put("pageSize",18);

        observable1 = mApi.getCourses(param).onErrorReturn(new Function<Throwable, BaseRespond<List<FindBookCourse>>>() {
            @Override
            public BaseRespond<List<FindBookCourse>> apply(Throwable throwable) throws Exception {
                NetworkError networkError = ExceptionHandle.handleException(throwable);
                BaseRespond<List<FindBookCourse>> respond = new BaseRespond<>();
                respond.setCode(networkError.getCode());
                respond.setMessage(networkError.getMessage());
                return respond;
            }
        });

    }

    public void execute(final OnGetFindResultListener listener){
        // Zip emits once it has one item from each source. Only the timetable source can end the
        // zip in onError, so a public-course error never hides the timetable.
        Observable.zip(observable, observable1, new BiFunction<TwoCouple<FindCourse, FindCourse>, BaseRespond<List<FindBookCourse>>, TwoCouple<TwoCouple<FindCourse, FindCourse>, BaseRespond<List<FindBookCourse>>>>() {
            @Override
            public TwoCouple<TwoCouple<FindCourse, FindCourse>, BaseRespond<List<FindBookCourse>>> apply(TwoCouple<FindCourse, FindCourse> couple, BaseRespond<List<FindBookCourse>> listBaseRespond) throws Exception {
                return new TwoCouple<>(couple,listBaseRespond);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TwoCouple<TwoCouple<FindCourse, FindCourse>, BaseRespond<List<FindBookCourse>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(TwoCouple<TwoCouple<FindCourse, FindCourse>, BaseRespond<List<FindBookCourse>>> couple) {
                TwoCouple<FindCourse, FindCourse> valueA = couple.valueA;
                // Either course may be null, following the three pair shapes built in the
                // constructor.
                listener.timetable(valueA.valueA,valueA.valueB);

                BaseRespond<List<FindBookCourse>> valueB = couple.valueB;
                // The public list's failure is reported separately through publicFailure, after
                // timetable has already been called with its pair.
                if(valueB.isSuccessful()){
                    listener.publicResult(valueB.getData());
                }else{
                    listener.publicFailure(new NetworkError(valueB.getCode(),valueB.getMessage()));
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    listener.failure(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void cancel() {
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    public interface OnGetFindResultListener{
        void timetable(FindCourse waitingCourse,FindCourse finishCourse);
        void publicResult(List<FindBookCourse> contents);
        void publicFailure(NetworkError error);
        void failure(NetworkError error);
    }
}
