/*
 * Fetches the points user profile in two dependent requests: it first asks the server for a fresh
 * token, stores it through the account manager, and only then requests the user info. The header
 * interceptor in this module reads the stored token each time it builds a request, so the second
 * call goes out with the new token. One shared instance holds a single API proxy taken from
 * GetPointsRetrofit, so GetPointsRetrofit.init must have run before getInstance is first called.
 */
package com.veldanix.points.nettask.tools;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.entity.PointsUserInfo;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;

public class GetPointUserInfoTask {

    private static GetPointUserInfoTask sTask;

    private UserApi api;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still
     * create only one.
     */
    public static synchronized GetPointUserInfoTask getInstance() {
        if (sTask == null) {
            sTask = new GetPointUserInfoTask();
        }
        return sTask;
    }

    private GetPointUserInfoTask() {
        this.api = GetPointsRetrofit.get(UserApi.class);
    }

    public Observable<PointsUserInfo> get() {
        return api.refreshToken()
                .map(respond -> {
                    if (respond.isOk()) {
                        final String newToken = respond.getData();
                        PointsAccountManger.saveToken(newToken);
                        return respond.getData();
                    } else {
                        // When the server's error code cannot be parsed as a number, the
                        // NumberFormatException is swallowed and the error is thrown with code -1
                        // and the server's message.
                        int code = -1;
                        try {
                            code = Integer.valueOf(respond.getErrorCode());
                        } catch (NumberFormatException e) {
                        }
                        NetworkError error = new NetworkError(code, respond.getErrorMessage());
                        throw error;
                    }
                })
                .concatMap(newToken -> api.getUserInfo())
                .map(respond -> {
                    if (respond.isOk()) {
                        return respond.getData();
                    } else {
                        // Any failed user-info response is reported with code -1 and a fixed
                        // message, not the server's own error.
                        NetworkError error = new NetworkError(-1, "用户信息获取失败");
                        throw error;
                    }
                });
    }

}
