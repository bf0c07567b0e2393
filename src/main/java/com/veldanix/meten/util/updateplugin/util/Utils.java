package com.veldanix.meten.util.updateplugin.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 更新插件工具类
 */
public final class Utils {

    /**
     * Created with the main looper, so its posts run on the UI thread from any thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * False for null and for an activity that is finishing or destroyed; any other context is valid.
     */
    public static boolean isValid(Context context) {
        // Only activities get the finishing and destroyed checks.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
