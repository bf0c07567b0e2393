/*
 * Sends a request that resets message state on the io scheduler, ignoring both the result and any
 * failure. No listener is involved, and cancel() does nothing because the subscription is never
 * stored.
 */
package com.veldanix.meten_me.nettask.taskimp.msg;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten_me.nettask.api.MessageApi;
import com.veldanix.meten_me.nettask.task.msg.ResetMsgStateTask;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ResetMsgeStateTaskImp implements ResetMsgStateTask {

    private MessageApi mApi;
    public ResetMsgeStateTaskImp(){

        mApi = GetRetrofit.getRetrofit().create(MessageApi.class);
    }
    @Override
    public void reset() {

        // Fire-and-forget. The empty error consumer keeps a failure out of RxJava's global error
        // handler, and the empty success consumer drops the response.
        mApi.resetMsgState()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseRespond<Object>>() {
                    @Override
                    public void accept(BaseRespond<Object> respond) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Has no effect, because reset keeps no Disposable to dispose.
     */
    @Override
    public void cancel() {

    }
}
