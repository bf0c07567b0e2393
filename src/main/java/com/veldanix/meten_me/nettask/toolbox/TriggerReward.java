/*
 * Turns the "reward" action of the "pointsNetwork" component into an Observable, sending the event
 * type and data taken from a GetRewardParams. Both overloads read experience and silver coin from
 * a successful result. One creates a fresh Reward, while the other writes into the caller's
 * object, so a subtype such as LearnResult passes through with the reward filled in. A failed
 * result becomes a NetworkError with the result's code and message.
 */
package com.veldanix.meten_me.nettask.toolbox;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.points.GetRewardParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TriggerReward {

    public static Observable<Reward> trigger(final GetRewardParams params){
        return Observable.create(new ObservableOnSubscribe<Reward>() {
            @Override
            public void subscribe(final ObservableEmitter<Reward> emitter) throws Exception {
                // params.get() is called twice, once for the event type and once for the data. The
                // component is called only on subscription, and the emitter then gets one item or
                // an error, with no onComplete.
                CC.obtainBuilder("pointsNetwork").setActionName("reward").addParam("eventType",params.get().getEventType()).addParam("data",params.get().getData()).build().callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if(result.isSuccess()){
                            Reward object = new Reward();
                            object.setExperience((Integer) result.getDataItem("experience"));
                            object.setSilverCoin((Integer) result.getDataItem("silverCoin"));

                            emitter.onNext(object);
                        }else{
                            emitter.onError(new NetworkError(result.getCode(),result.getErrorMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the same instance it was given with its reward fields set, so callers such as the
     * word commit keep their own fields, like the product level id.
     */
    public static <T extends Reward> Observable<T> trigger(final T reward, final GetRewardParams params){
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                CC.obtainBuilder("pointsNetwork").setActionName("reward").addParam("eventType",params.get().getEventType()).addParam("data",params.get().getData()).build().callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if(result.isSuccess()){
                            reward.setExperience((Integer) result.getDataItem("experience"));
                            reward.setSilverCoin((Integer) result.getDataItem("silverCoin"));

                            emitter.onNext(reward);
                        }else{
                            emitter.onError(new NetworkError(result.getCode(),result.getErrorMessage()));
                        }
                    }
                });
            }
        });
    }

}
