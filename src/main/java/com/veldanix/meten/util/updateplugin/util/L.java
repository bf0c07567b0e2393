package com.veldanix.meten.util.updateplugin.util;

import android.util.Log;

/**
 * 更新插件控制台打印工具
 */
public final class L {

    /**
     * Public and mutable, and read on every call, so switching it at runtime silences d and e at
     * once.
     */
    public static boolean ENABLE = true;
    private static final String TAG = "UpdatePluginLog";

    /**
     * 打印DEBUG日志
     *
     * @param format textString
     * @param args   什么文本
     */
    public static void d(String format, Object... args) {
        // When ENABLE is false neither String.format nor Log runs, so a bad format string only
        // throws while logging is on.
        if (ENABLE) {
            Log.d(TAG, String.format(format, args));
        }
    }

    /**
     * 打印ERROR日志
     *
     * @param t      throwable 报错
     * @param format textString
     * @param args   什么文本
     */
    public static void e(Throwable t, String format, Object... args) {
        if (ENABLE) {
            Log.e(TAG, String.format(format, args), t);
        }
    }
}
