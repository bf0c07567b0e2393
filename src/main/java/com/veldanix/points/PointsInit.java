/*
 * Sets up the points module by creating the network client for the resolved base URL and then
 * giving account storage its context. Call it before using PointsAccountManger.
 */
package com.veldanix.points;

import android.content.Context;

import com.veldanix.meten.config.ApiHost;
import com.veldanix.points.network.GetPointsRetrofit;

public class PointsInit {
    public static void init(Context context) {
        GetPointsRetrofit.init(ApiHost.resolve(BuildConfig.BASE_URL));
        PointsAccountManger.init(context);
    }
}
