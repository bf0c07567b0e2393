// Stand-in for GSYVideoPlayer's Debuger: player log lines, written to logcat once enabled.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void printfLog(String message) {
        if (enabled) {
            Log.i("GSYVideoPlayer", message);
        }
    }
}
