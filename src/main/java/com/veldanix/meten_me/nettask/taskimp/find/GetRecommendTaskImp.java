/*
 * Fetches the first page of three courses for the logged-in user's level, calling
 * FindApi.getCourses directly instead of through the shared task base class. It unwraps the
 * response envelope itself and runs the request on the io scheduler. The list, or an error mapped
 * by ExceptionHandle, reaches the listener on the main thread. The subscription is kept so cancel
 * can stop delivery.
 */
package com.veldanix.meten_me.nettask.taskimp.find;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.FindBookCourse;
import com.veldanix.meten_me.nettask.api.FindApi;
import com.veldanix.meten_me.nettask.task.find.GetRecommendTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取推荐课程（当前级别的前三个课包）
 */

public class GetRecommendTaskImp implements GetRecommendTask{

    private FindApi api;
    private Disposable disposable;

    public GetRecommendTaskImp(){
        // The service is created straight from the Retrofit instance each time this class is
        // constructed.
        api = GetRetrofit.getRetrofit().create(FindApi.class);
    }

    @Override
    public void get(OnResultListener<List<FindBookCourse>,NetworkError> listener) {
        // A fresh map is made per call, so no key from an earlier request carries over; unlike the
        // index tasks, no isOpenCourse key is sent.
        Map<String,Object> params = new HashMap<>();
        params.put("pageIndex", 0);
        // Page index 0 with page size 3 asks for the first page of three entries.
        params.put("pageSize", 3);
        // Without a logged-in user no request is made and the listener receives the failure.
        if(KAccountManger.getUserInfo() == null){
            listener.onFailure(ExceptionHandle.handleException(new IllegalStateException("No user logged in")));
            return;
        }
        params.put("levelId", KAccountManger.getUserInfo().getLevel());
        params.put("isAllCourse", false);
        api.getCourses(params)
                .map(result -> {
                    // A failed envelope is thrown as a NetworkError and arrives in onError below.
                    if(!result.isSuccessful()){
                        throw new NetworkError(result.getCode(),result.getMessage());
                    }
                    return result.getData();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FindBookCourse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each get overwrites this field, so cancel stops only the latest request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<FindBookCourse> findBookCourses) {
                        listener.onSuccess(findBookCourses);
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
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
