/*
 * Reads the WX_APP_ID string from this app's manifest metadata, and defines three int codes, 101
 * to 103, named unknown, male and female.
 */
package com.veldanix.meten.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetenConfig {

    public static int UNKNOWN = 101;
    public static int MALE = 102;
    public static int FEMALE = 103;

    /**
     * 获取微信的AppId
     *
     * @param context 供此处获取packageName
     * @return 未找到应用信息时返回空字符串
     */
    public static String getWxAppId(final Context context) {
        ApplicationInfo applicationInfo;
        String wxAppId = "";
        // 获取微信appid
        try {
            // Looks up this package's own ApplicationInfo; GET_META_DATA is needed, or Android
            // leaves metaData unfilled.
            applicationInfo = context.getPackageManager().getApplicationInfo
                    (context.getPackageName(),
                            PackageManager.GET_META_DATA);
            wxAppId = applicationInfo.metaData.getString("WX_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return wxAppId;

    }
}
