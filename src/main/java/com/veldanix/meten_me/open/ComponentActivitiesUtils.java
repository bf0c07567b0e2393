/*
 * Wraps two CC calls to the "activities" component: one hands it the login token synchronously,
 * the other reports its unread count through an Observable.
 */
package com.veldanix.meten_me.open;

import com.billy.cc.core.component.CC;

import io.reactivex.Observable;

public class ComponentActivitiesUtils {
    /**
     * @param token 传递token
     */
    public static void saveToken(String token){
        CC.obtainBuilder("activities")
                .setActionName("saveToken")
                .addParam("token",token)
                .build()
                .call();
    }

    /**
     * 获取活动未读个数
     */
    public static Observable<Integer> getActivitiesNum(){
        // Each subscription emits the result's keyless data item once; no onComplete or onError is
        // called here.
        return Observable.create(emitter -> CC.obtainBuilder("activities")
                .setActionName("getUnReadNum")
                .build()
                .callAsync((cc, result) -> emitter.onNext(result.getDataItemWithNoKey())));
    }
}
