/*
 * Tracks MiPush registration and user binding for the whole process in two static flags. init
 * registers with MiPush only from the main process and sends SDK logs to Logcat. suggestLogin runs
 * after a successful register result: it sets isRegister and fetches the user from the CC
 * component "meData" to call login. login sets the user id as alias and subscribes each tag only
 * once registered, and quit removes both.
 */
package com.veldanix.xiaomi;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XiaomiPushUtils {

    /**
     * Set only by suggestLogin and never reset, so login does nothing until a successful register
     * result has arrived.
     */
    private static boolean isRegister = false;
    /**
     * Set by login and cleared by quit; while it is true, suggestLogin skips fetching user info.
     */
    private static boolean isLogin = false;


    public static void init(Context context) {
        // MiPush SDK 初始化。建议在 Application 的 onCreate 函数中调用。
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
                // Only the throwable's message is logged; the content text is dropped in this
                // overload.
                if (t != null) {
                    Log.e("xiaomi", t.getLocalizedMessage());
                }
            }

            @Override
            public void log(String content) {
                Log.e("xiaomi", content);
            }
        });
    }

    /**
     * A process counts as main when its pid matches this one and its name equals the package name,
     * so the app's secondary processes skip registration.
     */
    private static boolean shouldInit(Context c) {
        ActivityManager am = ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = c.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void login(Context c, String userId, Set<String> tags) {
        if (isRegister) {
            MiPushClient.setAlias(c.getApplicationContext(), userId, null);
            for (String tag : tags) {
                MiPushClient.subscribe(c.getApplicationContext(), tag, null);
            }
            isLogin = true;
        }

    }

    public static void suggestLogin(Context c) {
        isRegister = true;
        if (!isLogin) {
            // The "meData" call is synchronous, and a null or empty data map skips login. The area
            // id becomes the only tag, for example area 12 subscribes tag "12".
            Map<String, Object> stringObjectMap = CC.obtainBuilder("meData")
                    .setActionName("userInfo")
                    .build().call().getDataMap();
            if (stringObjectMap != null && !stringObjectMap.isEmpty()) {
                int userId = (Integer) stringObjectMap.get("userId");
                int areaId = (Integer) stringObjectMap.get("areaId");
                Set<String> tags = new HashSet<>(1);
                tags.add(String.valueOf(areaId));
                login(c, String.valueOf(userId), tags);
            }

        }
    }

    public static void quit(Context c, String aliasUserId, Set<String> unSubTags) {
        MiPushClient.unsetAlias(c.getApplicationContext(), String.valueOf(aliasUserId), null);
        for (String tag : unSubTags) {
            MiPushClient.unsubscribe(c.getApplicationContext(), tag, null);
        }
        isLogin = false;
    }

}
