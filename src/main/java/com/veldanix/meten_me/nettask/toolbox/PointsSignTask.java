/*
 * Wraps the asynchronous "sign" action of the "pointsNetwork" component, called through CC, in an
 * Observable. On success the returned experience and silver coin are written into the caller's
 * reward object, which is then emitted. On failure the result's code and error message become a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.toolbox;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.entity.Reward;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PointsSignTask {

    /**
     * Nothing is called until subscription, and each subscription makes a new call. The stream
     * emits the same reward instance passed in and does not signal onComplete afterwards.
     */
    public static <T extends Reward> Observable<T> sign(final T reward){
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {

                CC.obtainBuilder("pointsNetwork").setActionName("sign").build().callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {

                        if(result.isSuccess()){
                            reward.setExperience((Integer) result.getDataItem("experience"));
                            reward.setSilverCoin((Integer) result.getDataItem("silverCoin"));
                            emitter.onNext(reward);
                        }else{
                            NetworkError error = new NetworkError(result.getCode(), result.getErrorMessage());
                            emitter.onError(error);
                        }

                    }
                });
            }
        });
    }

}
