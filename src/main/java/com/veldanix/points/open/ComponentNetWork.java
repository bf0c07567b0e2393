/*
 * Registered under "pointsNetwork", this component exposes points-server requests to other modules
 * and answers each one through the CC result channel. Each Rx chain here folds server errors and
 * failures into a default value with onErrorReturn and then sends the result from doOnNext, so the
 * caller still gets a reply after a failure. The "upgrade" action uses a listener-based task
 * instead. Actions that reply later return true from onCall. Unknown actions get a plain success
 * and return false.
 */
package com.veldanix.points.open;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.ds.CoinIncreaseServerManger;
import com.veldanix.points.entity.PointsLevel;
import com.veldanix.points.entity.Reward;
import com.veldanix.points.nettask.api.BookCardApi;
import com.veldanix.points.nettask.api.ConfigApi;
import com.veldanix.points.nettask.api.RewardApi;
import com.veldanix.points.nettask.api.ToolApi;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.dto.RewardParams;
import com.veldanix.points.nettask.imp.GetLevelUpdateTaskImp;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ComponentNetWork implements IComponent {

    @Override
    public String getName() {
        return "pointsNetwork";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(actionName, "reward")) {
            // Unboxing to int throws if "eventType" is absent or not an Integer, before any
            // request is made.
            int eventType = (int) cc.getParamItem("eventType");
            String data = (String) cc.getParamItem("data");

            RewardParams params = new RewardParams();
            params.setData(data);
            params.setEventType(eventType);

            // trigger never emits an error, so the caller always gets a reward map; after a
            // failure it carries an empty Reward's values.
            trigger(params)
                    .doOnNext(reward -> {
                        CCResult result = get(reward);
                        CC.sendCCResult(cc.getCallId(), result);
                    })
                    .subscribe();
            // true tells CC that the result will arrive later through sendCCResult from the chain
            // above.
            return true;

        } else if (TextUtils.equals(actionName, "sign")) {
            // Same pattern as "reward": sing swallows failures, so a reply is always sent, with
            // empty Reward values on failure.
            sing().doOnNext(reward -> {
                CC.sendCCResult(cc.getCallId(), get(reward));
            }).subscribe();
            return true;

        } else if (TextUtils.equals(actionName, "upgrade")) {
            // Success is sent only when a level came back and the call still has a context to
            // start the level screen from; a null level gets an error with a fixed message.
            new GetLevelUpdateTaskImp().get(new OnResultListener<PointsLevel, NetworkError>() {
                @Override
                public void onSuccess(PointsLevel levels) {
                    if (levels != null && cc.getContext() != null) {
                        ComponentUtils.startLevelUpdate(cc.getContext(), levels);
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("没有可以升级测试的内容"));
                    }
                }

                @Override
                public void onFailure(NetworkError error) {
                    CC.sendCCResult(cc.getCallId(), CCResult.error(error.getMessage()));
                }
            });
            return true;
        } else if (TextUtils.equals(actionName, "queryCard")) {


            // subscribeOn moves the card query onto the IO scheduler; the reply is then sent from
            // that thread.
            GetPointsRetrofit.get(ToolApi.class)
                    .queryBookCard()
                    .map(respond -> {
                        if (respond.isOk()) {
                            return respond.getData();
                        } else {
                            NetworkError error = new NetworkError(-1, respond.getErrorMessage());
                            throw error;
                        }
                    })
                    .onErrorReturn(throwable -> 0)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(n -> {
                        Map<String, Object> map = new ArrayMap<>(1);
                        map.put("num", n);
                        CCResult result = new CCResult();
                        result.setDataMap(map);
                        result.setSuccess(true);
                        CC.sendCCResult(cc.getCallId(), result);
                    })
                    .subscribe();

            return true;

        } else if (TextUtils.equals(actionName, "queryFirstSign")) {

            // The profile is saved and the guide step initialised from the first-sign flag before
            // replying. Any failure skips both saves and replies false.
            GetPointsRetrofit.get(UserApi.class)
                    .getUserInfo()
                    .map(respond -> {
                        if (respond.isOk()) {
                            return respond.getData();
                        } else {
                            NetworkError error = new NetworkError(
                                    respond.getErrorCode(),
                                    respond.getErrorMessage());
                            throw error;
                        }
                    })
                    .doOnNext(info -> {
                        PointsAccountManger.saveUserInfo(info);
                        PointsAccountManger.initGuideStep(info.isIsFirstSign());
                    })
                    .map(info -> info.isIsFirstSign())
                    .onErrorReturn(throwable -> false)
                    .doOnNext(b -> {
                        Map<String, Object> map = new ArrayMap<>(1);
                        map.put("isFirstSign", b);
                        CCResult result = new CCResult();
                        result.setDataMap(map);
                        result.setSuccess(true);

                        CC.sendCCResult(cc.getCallId(), result);
                    })
                    .subscribe();
            return true;

        } else if (TextUtils.equals(actionName, "getConfigCoinNum")) {
            // 2 is the fallback count both for a non-ok response and for any error, so the caller
            // always gets a number.
            GetPointsRetrofit.get(ConfigApi.class)
                    .getConfigCoinNum()
                    .map(respond -> {
                        if (respond.isOk()) {
                            return respond.getData();
                        } else {
                            return 2;
                        }
                    })
                    .onErrorReturn(throwable -> 2)
                    .doOnNext(num -> {
                        Map<String, Object> map = new ArrayMap<>(1);
                        map.put("num", num);
                        CCResult result = new CCResult();
                        result.setDataMap(map);
                        result.setSuccess(true);

                        CC.sendCCResult(cc.getCallId(), result);
                    })
                    .subscribe();
            return true;
        } else if (TextUtils.equals(actionName, "bookCardNotice")) {
            // The response content is ignored: both success and failure map to true, and the
            // caller always gets success.
            int arrangecourseId = (int) cc.getParamItem("arrangecourseId");
            GetPointsRetrofit.get(BookCardApi.class)
                    .notice(arrangecourseId)
                    .map(respond -> true)
                    .onErrorReturn(throwable -> true)
                    .doOnNext(b -> {
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    })
                    .subscribe();
            return true;
        }
        // Reached only by unmatched action names; it answers synchronously, so onCall returns
        // false.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

    /**
     * Packs a Reward into the data map under the keys "experience" and "silverCoin", the shape
     * that "reward" and "sign" both return.
     */
    private static CCResult get(Reward reward) {
        Map<String, Object> map = new ArrayMap<>(2);
        map.put("experience", reward.getExperience());
        map.put("silverCoin", reward.getSilverCoin());

        CCResult result = new CCResult();
        result.setSuccess(true);
        result.setDataMap(map);
        return result;
    }


    /**
     * Same sign-in chain as SignUtils.sing: a numeric result becomes a Reward, a positive coin
     * amount bumps the counter, and any failure becomes an empty Reward.
     */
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
                    if (reward.getSilverCoin() > 0) {
                        CoinIncreaseServerManger.increase();
                    }
                })
                .onErrorReturn(throwable -> new Reward());
    }

    /**
     * Posts a reward event built from params. The response data is already a Reward. A positive
     * silver coin amount bumps the coin counter, and any failure yields an empty Reward.
     */
    public static Observable<Reward> trigger(RewardParams params) {
        return GetPointsRetrofit
                .get(RewardApi.class)
                .rewad2(params)
                .map(respond -> {
                    if (respond.isOk()) {
                        // In RxJava 2 a null returned from map is an error, so a response with no
                        // data also ends in the empty Reward below.
                        return respond.getData();
                    } else {
                        NetworkError error = new NetworkError(-1, respond.getErrorMessage());
                        throw error;
                    }
                })
                .doOnNext(reward -> {
                    if (reward.getSilverCoin() > 0) {
                        CoinIncreaseServerManger.increase();
                    }
                })
                .onErrorReturn(throwable -> new Reward());
    }
}
