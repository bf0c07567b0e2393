/*
 * Sends one coin claim per put call: the request runs on an IO thread and the result is handed to
 * the listener on the main thread. A failed request, a non-success HTTP reply or an error code
 * other than "0004" becomes a MyException holding the coin, which goes to failure. An OK reply or
 * the "0004" code goes to succeed. setOnSliverGatherListener must be called before put, because
 * both callbacks use the listener without a null check.
 */
package com.veldanix.points.points.sliver;

import android.text.TextUtils;

import com.veldanix.points.entity.MyCoin;
import com.veldanix.points.nettask.api.RewardApi;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.Response;

public class SliverCoinService {
    private RewardApi api = GetPointsRetrofit.get(RewardApi.class);

    public SliverCoinService() {
    }

    private OnSliverGatherListener listener;

    public void setOnSliverGatherListener(OnSliverGatherListener onSliverGatherListener) {
        listener = onSliverGatherListener;
    }

    public void put(MyCoin coin) {
        // observeOn before map moves the blocking execute call off the calling thread.
        Observable.just(coin).observeOn(Schedulers.io()).map(myCoin -> {
            Response rep;
            try {
                rep = api.get(myCoin.getRewardDetailId()).execute();
            } catch (IOException e) {
                e.printStackTrace();
                throw new MyException(myCoin);
            }
            if (rep == null) {
                throw new MyException(myCoin);
            } else if (!rep.isSuccessful()) {
                throw new MyException(myCoin);
            } else {
                BaseRespond2 msg = (BaseRespond2) rep.body();
                if (msg.isOk()) {
                    return myCoin;
                }
                else {
                    // "0004" 也视为领取成功
                    if (!TextUtils.equals("0004", msg.getErrorCode())) {
                        throw new MyException(myCoin);
                    } else {
                        return myCoin;
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((MyCoin coinx) -> {
            listener.succeed(coinx);
        }, (e) -> {
            // Only errors carrying a coin are reported; any other error is dropped without a
            // callback.
            if (e instanceof MyException) {
                MyCoin myCoin = ((MyException) e).myCoin;
                listener.failure(myCoin);
            }
        });
    }

    /**
     * Carries the coin through the error path so failure can return it to the board.
     */
    static class MyException extends Exception {
        public final MyCoin myCoin;

        public MyException(MyCoin myCoin) {
            this.myCoin = myCoin;
        }
    }

    public interface OnSliverGatherListener {
        void succeed(MyCoin coin);

        void failure(MyCoin coin);
    }
}
