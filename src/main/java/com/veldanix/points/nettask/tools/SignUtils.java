/*
 * Runs the sign-in request and turns its numeric result into a Reward. This is the same chain as
 * ComponentNetWork.sing. A positive silver coin amount bumps the coin counter. onErrorReturn turns
 * any failure, whether a non-ok response or a network error, into an empty Reward, so subscribers
 * never see onError from this chain.
 */
package com.veldanix.points.nettask.tools;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.points.ds.CoinIncreaseServerManger;
import com.veldanix.points.entity.Reward;
import com.veldanix.points.nettask.api.RewardApi;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;

public class SignUtils {

    public static Observable<Reward> sing() {
        return GetPointsRetrofit
                .get(RewardApi.class)
                .sign2()
                .map(respond -> {
                    if (respond.isOk()) {
                        final Reward reward = new Reward();
                        reward.setExperience(respond.getData());
                        reward.setSilverCoin(respond.getData());
                        return reward;
                    } else {
                        NetworkError error = new NetworkError(-1, respond.getErrorMessage());
                        throw error;
                    }
                })
                .doOnNext(reward -> {
                    // Only a positive amount triggers the counter, so a zero reward leaves it
                    // unchanged.
                    if (reward.getSilverCoin() > 0) {
                        CoinIncreaseServerManger.increase();
                    }
                })
                .onErrorReturn(throwable -> new Reward());
    }
}
