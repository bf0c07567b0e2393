/*
 * Loads the four data sets the booking screen needs (book days, branches, levels, types) in
 * parallel on the io scheduler and joins them into one CombinData for the view. The constructor
 * registers itself with the view, and the view calls init to start or retry a load. A response
 * flagged unsuccessful becomes a NetworkError, which is turned into a message for initFailure.
 * onDestroy clears the view reference and disposes the stored subscription, so results that arrive
 * later are dropped.
 */
package com.veldanix.meten_me.uik.book.offline;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.entity.book.BookData;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.entity.book.CourseType;
import com.veldanix.meten_me.nettask.api.BookIndexApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OfflineBookPresenter implements OfflineBookContract.Presenter {

    private OfflineBookContract.View mView;

    private Disposable mDisposable;

    private BookIndexApi mApi;
    private Observable<BaseRespond<List<BookData>>> observableD;
    private Observable<BaseRespond<List<Branch>>> observableB;
    private Observable<BaseRespond<List<CourseLevel>>> observableL;
    private Observable<BaseRespond<List<CourseType>>> observableT;

    public OfflineBookPresenter(OfflineBookContract.View view) {
        mView = view;
        mView.setPresenter(this);
        // The API interface is created from the shared Retrofit instance.
        mApi = GetRetrofit.getRetrofit().create(BookIndexApi.class);
    }

    @Override
    public void init() {
        // The four request observables are built on the first call only and reused by later
        // retries.
        if(observableB==null){
            observableD = mApi.getBookData().subscribeOn(Schedulers.io());
            observableB = mApi.getBranches().subscribeOn(Schedulers.io());
            observableL = mApi.getBookLevels(101).subscribeOn(Schedulers.io());
            observableT = mApi.getBookTypes().subscribeOn(Schedulers.io());

        }
        // zip waits for one response from each of the four sources before building the result; if
        // any source errors, the whole load fails.
        Observable.zip(observableD, observableB, observableL, observableT, new Function4<BaseRespond<List<BookData>>, BaseRespond<List<Branch>>, BaseRespond<List<CourseLevel>>, BaseRespond<List<CourseType>>, OfflineBookContract.CombinData>() {
            @Override
            public OfflineBookContract.CombinData apply(BaseRespond<List<BookData>> listRespondD, BaseRespond<List<Branch>> listRespondB, BaseRespond<List<CourseLevel>> listRespondL, BaseRespond<List<CourseType>> listRespondT) throws Exception {
                OfflineBookContract.CombinData combinData = new OfflineBookContract.CombinData();

                // Responses are checked in the order days, branches, levels, types, so the first
                // unsuccessful one decides the error code and message.
                if (listRespondD.isSuccessful()) {
                    combinData.bookDatas = listRespondD.getData();
                } else {
                    throw new NetworkError(listRespondD.getCode(), listRespondD.getMessage());
                }

                if (listRespondB.isSuccessful()) {
                    combinData.branches = listRespondB.getData();
                } else {
                    throw new NetworkError(listRespondB.getCode(), listRespondB.getMessage());
                }

                if (listRespondL.isSuccessful()) {
                    combinData.levels = listRespondL.getData();
                } else {
                    throw new NetworkError(listRespondL.getCode(), listRespondL.getMessage());
                }

                if (listRespondT.isSuccessful()) {
                    combinData.types = listRespondT.getData();
                } else {
                    throw new NetworkError(listRespondT.getCode(), listRespondT.getMessage());
                }
                return combinData;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OfflineBookContract.CombinData>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Only the latest subscription is kept, so onDestroy disposes the most recent
                // load.
                mDisposable = d;
            }

            @Override
            public void onNext(OfflineBookContract.CombinData combinData) {
                // The view is null after onDestroy, and this check drops any result that arrives
                // later.
                if (mView != null)
                    mView.initSucceed(combinData);

            }

            @Override
            public void onError(Throwable e) {
                // ExceptionHandle maps the raw error, including a NetworkError thrown above, to a
                // message for the view.
                if (mView != null)
                    mView.initFailure(ExceptionHandle.handleException(e).getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }
}
