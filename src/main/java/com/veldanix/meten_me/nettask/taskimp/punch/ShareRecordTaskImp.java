/*
 * Records that a punch-card entry was shared to some target. It posts the sign id and the share
 * target on an io thread and reports no result back.
 */
package com.veldanix.meten_me.nettask.taskimp.punch;

import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten_me.nettask.api.PunchApi;
import com.veldanix.meten_me.nettask.task.punch.ShareRecordTask;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShareRecordTaskImp implements ShareRecordTask {
    private PunchApi mApi;
    public ShareRecordTaskImp(){
        mApi = GetRetrofit.getRetrofit().create(PunchApi.class);
    }
    @Override
    public void share(int punchId, int signType) {
        Map<String,Integer> params = new HashMap<>();
        // The caller's punchId is sent under the SignId key and signType under ShareTarget. Both
        // go into a new map built for each call.
        params.put("SignId",punchId);
        params.put("ShareTarget",signType);
        // Fire and forget: no listener or disposable is kept, so cancel has nothing to stop and
        // errors are ignored.
        mApi.recordShare(params).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer, even an empty one, keeps RxJava from routing a
                    // failed request to its global error handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void cancel() {

    }
}
