/*
 * Sends a letter-mark request on the io scheduler and discards both the response and any error.
 * Nothing reaches the caller, and cancel() has nothing to stop because no Disposable is kept.
 */
package com.veldanix.meten_me.nettask.taskimp.msg;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten_me.nettask.api.MessageApi;
import com.veldanix.meten_me.nettask.task.msg.MarkLetterTask;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MarkLetterTaskImp implements MarkLetterTask {

    private MessageApi mApi;
    public MarkLetterTaskImp(){

        // The service is created from the Retrofit instance that GetRetrofit.getRetrofit()
        // returns.
        mApi = GetRetrofit.getRetrofit().create(MessageApi.class);
    }

    @Override
    public void mark() {

        // Both consumers are empty, so the caller cannot tell whether the mark succeeded. Because
        // an error consumer is supplied, a failed request does not go to RxJava's global error
        // handler.
        mApi.letterMark()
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

    @Override
    public void cancel() {

    }
}
