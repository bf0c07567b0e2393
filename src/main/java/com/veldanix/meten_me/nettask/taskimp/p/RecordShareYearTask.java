/*
 * Records a share event of fixed type 101 for the given target on PublicApi. The request is sent
 * on the io scheduler, and both the result and any error are dropped. cancel() has nothing to act
 * on because no Disposable is kept.
 */
package com.veldanix.meten_me.nettask.taskimp.p;

import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten_me.nettask.api.PublicApi;
import com.veldanix.meten_me.nettask.task.p.RecordShareTask1;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RecordShareYearTask implements RecordShareTask1 {

    private  PublicApi api;
    public RecordShareYearTask(){

        api = GetRetrofit.getRetrofit().create(PublicApi.class);
    }



    @Override
    public void share(int target) {

        // A fresh map per call, holding two integer entries.
        Map<String,Integer> data = new HashMap<>();
        // Every call sends 101 unchanged as the share type. Only the target varies.
        data.put("ShareType", 101);
        data.put("ShareTarget", target);
        api.recordShare(data)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, throwable -> { });

    }

    @Override
    public void cancel() {

    }
}
