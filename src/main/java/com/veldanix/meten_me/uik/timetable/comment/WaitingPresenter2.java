/*
 * Loads the courses awaiting review page by page, plus month-card teacher entries, and hands them
 * to a WaitingContract.View. The constructor builds two reusable RxJava observables once: one for
 * month-card data and one for a course page that depends on the shared mParams map. refresh zips
 * both for page 1, while loadMore subscribes to the course observable alone for the next page;
 * both deliver on the main thread. index holds the next page to fetch, and onDestroy disposes both
 * subscriptions and drops the view.
 */
package com.veldanix.meten_me.uik.timetable.comment;

import android.util.ArrayMap;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.nettask.api.CommentCourseApi;
import com.veldanix.meten_me.nettask.api.MonthEvaluateApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WaitingPresenter2 implements WaitingContract.Presenter {

    private WaitingContract.View mView;
    private MonthEvaluateApi mApi1;
    private CommentCourseApi mApi2;
    private Disposable mDisposable, mDisposable2;
    /**
     * Next page to request: refresh resets it to 1, it becomes 2 when page 1 arrives, and each
     * successful loadMore increases it by one.
     */
    private int index = 1;
    /**
     * The same map instance is passed to getWaitingCourse, so refresh and loadMore write pageIndex
     * into it before they subscribe.
     */
    private Map<String, Integer> mParams = new ArrayMap<>();

    private Observable<List<MonthTeacher>> observable1;
    private Observable<List<ClassifyBCourse>> observable2;

    public WaitingPresenter2(WaitingContract.View view) {
        this.mView = view;
        mView.setPresenter(this);

        mApi1 = GetRetrofit.getRetrofit().create(MonthEvaluateApi.class);
        mApi2 = GetRetrofit.getRetrofit().create(CommentCourseApi.class);

        mParams.put("pageIndex", index);
        // Matches WaitingContract.PAGE_SIZE, which the view uses to detect the last page.
        mParams.put("pageSize", 30);

        // An unsuccessful response becomes a NetworkError, but onErrorReturn turns any error into
        // an empty list, so a month-card failure never fails the zip in refresh.
        observable1 = mApi1.QueryTeachInfoDetail().subscribeOn(Schedulers.io()).flatMap((Function<BaseRespond<List<MonthTeacher>>, ObservableSource<List<MonthTeacher>>>) listBaseRespond -> {
            if (listBaseRespond.isSuccessful()) {
                return Observable.just(listBaseRespond.getData());
            } else {
                throw new NetworkError(listBaseRespond.getCode(), listBaseRespond.getMessage());
            }
        }).onErrorReturn((Function<Throwable, List<MonthTeacher>>) throwable -> Collections.emptyList());

        // There is no onErrorReturn here, so a course failure reaches onError and becomes
        // refreshFailure or loadMoreFailure.
        observable2 = mApi2.getWaitingCourse(mParams).subscribeOn(Schedulers.io()).flatMap(
                (Function<BaseRespond<List<ClassifyBCourse>>, ObservableSource<List<ClassifyBCourse>>>) listBaseRespond -> {
                    if (listBaseRespond.isSuccessful()) {
                        return Observable.just(listBaseRespond.getData());
                    } else {
                        throw new NetworkError(listBaseRespond.getCode(), listBaseRespond.getMessage());
                    }
                }
        );
    }

    @Override
    public void refresh() {
        // Both earlier subscriptions are disposed so that an older refresh or loadMore cannot
        // deliver results on top of the new first page.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        if (mDisposable2 != null && !mDisposable2.isDisposed()) {
            mDisposable2.dispose();
        }

        index = 1;
        mParams.put("pageIndex", 1);

        // zip emits only once both sources have emitted, pairing the month-card data with the
        // first course page; an error from the course source ends it in onError.
        Observable.zip(observable1, observable2, (monthTeachers, classifyCourses) -> new TwoCouple<>(monthTeachers, classifyCourses))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<List<MonthTeacher>, List<ClassifyBCourse>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(TwoCouple<List<MonthTeacher>, List<ClassifyBCourse>> couple) {
                        // Page 1 has arrived, so the next loadMore requests page 2.
                        index = 2;
                        if (mView != null) {
                            mView.refreshSucceed(couple.valueA, couple.valueB);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle converts the throwable into a NetworkError, whose
                        // message is passed to the view.
                        NetworkError error = ExceptionHandle.handleException(e);
                        if (mView != null) {
                            mView.refreshFailure(error.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadMore() {
        // A previous loadMore still running is disposed, so only one load runs at a time.
        if (mDisposable2 != null && !mDisposable2.isDisposed()) {
            mDisposable2.dispose();
        }
        mParams.put("pageIndex", index);

        observable2.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ClassifyBCourse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable2 = d;
            }

            @Override
            public void onNext(List<ClassifyBCourse> classifyCourses) {
                // index advances only on success, so after a failure the same page is requested
                // again. For example, after a refresh index is 2, and a successful loadMore of
                // page 2 makes it 3.
                index++;
                if (mView != null) {
                    mView.loadMoreSucceed(classifyCourses);
                }
            }

            @Override
            public void onError(Throwable e) {
                NetworkError error = ExceptionHandle.handleException(e);
                if (mView != null) {
                    mView.loadMoreFailure(error.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Every callback checks mView, so nothing reaches the view once this field is cleared.
        mView = null;

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        if (mDisposable2 != null && !mDisposable2.isDisposed()) {
            mDisposable2.dispose();
        }
    }
}
