package com.veldanix.meten_me.uik.course.video.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.veldanix.meten.util.statusbarcompat.StatusBarCompat;
import com.veldanix.meten_me.R;

/**
 * Status bar look for each step of the video screen, and the one-time judge question guide.
 */
public class VideoSetting {
    /**
     * Renaming the file or the key brings the guide back for users who already dismissed it.
     */
    private static final String SP_NAME = "video_setting";
    private static final String KEY_GUIDE_DONE = "judge_guide_done";

    /**
     * Black bar with light icons, matching the player.
     */
    public static void statusBarDarken(Activity activity) {
        statusBar(activity, Color.BLACK, false);
    }

    /**
     * Matches the exercise summary's white page.
     */
    public static void statusBarComplete(Activity activity) {
        statusBar(activity, ContextCompat.getColor(activity, R.color.content), true);
    }

    /**
     * Matches the description sheet's grey page.
     */
    public static void statusBarVideoDescription(Activity activity) {
        statusBar(activity, ContextCompat.getColor(activity, R.color.background), true);
    }

    /**
     * darkIcons true gives dark status icons for the light content and background colours; false
     * gives light icons for black.
     */
    private static void statusBar(Activity activity, int color, boolean darkIcons) {
        StatusBarCompat.setStatusBarColor(activity, color, 0);
        StatusBarCompat.setStatusBarLightMode(activity, darkIcons);
    }

    /**
     * True until the guide has been tapped away with finishGuide.
     */
    public static boolean isFirstExercise(Context context) {
        // The default of false makes a fresh install report true.
        return !prefs(context).getBoolean(KEY_GUIDE_DONE, false);
    }

    public static void finishGuide(Context context) {
        // apply writes to disk in the background, but later reads in this process already see
        // true.
        prefs(context).edit().putBoolean(KEY_GUIDE_DONE, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
