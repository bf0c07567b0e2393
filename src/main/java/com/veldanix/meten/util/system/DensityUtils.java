/*
 * Converts between dp, sp and px using the current display metrics of the given context, and reads
 * the screen size and status bar height in px. Each call reads the metrics again, so results
 * follow the context passed in.
 */
package com.veldanix.meten.util.system;

import android.content.Context;

/**
 * dp/sp/px conversion and screen sizes.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static float px2dp(Context context, float pxValue) {
        // Not rounded and not cast, so fractional dp values are kept.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static float sp2px(Context context, float spValue) {
        // Uses scaledDensity, which includes the user's font size setting, and returns an
        // unrounded float.
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the status bar in px, 0 when the system declares none.
     */
    public static int getStatusHeight(Context context) {
        // Looks up the framework's own dimension by name at run time; an id of 0 means the
        // resource was not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
