/*
 * Refreshes whether the current user is living. When AccountPermission.isOnLineCourse() is false,
 * the listener gets only succeed(), on the main thread, and no request is made. Otherwise
 * checkLiving runs on the io scheduler and its result is unwrapped. The listener then receives
 * living(flag) followed by succeed() on the main thread. Request failures and unsuccessful
 * responses arrive at error(...) as a NetworkError. The subscription is stored so cancel() can
 * dispose it.
 */
package com.veldanix.meten_me.nettask.taskimp.p;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.nettask.api.UserApi;
import com.veldanix.meten_me.nettask.task.p.PersonRefrshTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public class PersonRefreshTaskImp implements PersonRefrshTask {

    private UserApi api;
    /**
     * Assigned in onSubscribe and replaced by each refresh call. It is null before the first
     * refresh.
     */
    private Disposable mDisposable;
    public PersonRefreshTaskImp(){
        api = GetRetrofit.get(UserApi.class);

    }

    @Override
    public void refresh(OnPersonRefreshListener listener) {


        // The permission value is read once, when refresh runs, and the chain works with that
        // snapshot.
        Observable.just(AccountPermission.isOnLineCourse())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean b) throws Exception {

                        // When the value is false, succeed() is the only callback. The item is
                        // dropped, the stream completes, and onComplete is empty, so living() is
                        // never called.
                        if(!b){
                            listener.succeed();
                        }
                        return b;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<BaseRespond<Boolean>>>() {
                    @Override
                    public ObservableSource<BaseRespond<Boolean>> apply(Boolean b) throws Exception {

                        // The user id is read here, on the io thread, at the moment the request is
                        // built.
                        return api.checkLiving(KAccountManger.getUserId());
                    }
                })
                .map(new Function<BaseRespond<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(BaseRespond<Boolean> booleanBaseRespond) throws Exception {

                        // A successful response's data becomes the living flag. Otherwise a
                        // NetworkError with the server's code and message is thrown into onError.
                        // Null data would be rejected by map and also end in onError.
                        if(booleanBaseRespond.isSuccessful()){

                            return booleanBaseRespond.getData();
                        }else {

                            throw new NetworkError(booleanBaseRespond.getCode(),
                                    booleanBaseRespond.getMessage());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                        // living() is always reported before succeed(), so the listener sees the
                        // status before the completion signal.
                        listener.living(aBoolean);
                        listener.succeed();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The original Throwable is converted by ExceptionHandle before it reaches
                        // the listener.
                        listener.error(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {

        // Does nothing before the first refresh. Disposing stops any callbacks still pending for
        // the latest refresh.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }
}
