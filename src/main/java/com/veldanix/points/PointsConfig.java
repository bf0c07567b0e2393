/*
 * Stores one-off UI flags in the "points_config" SharedPreferences file: which tips have been
 * shown, the dark-mode choice and the date of the last homepage punch. Each method opens the file
 * from the context it is given, so no init call is needed. loginOut clears only this file;
 * PointsAccountManger's file is separate.
 */
package com.veldanix.points;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldanix.meten.BaseActivity;

import java.text.SimpleDateFormat;

public class PointsConfig {
    public static final String CONFIG = "points_config";
    public static final String KEY_STUDY_TIP = "key_study_tip";
    public static final String KEY_TOOLS_TIP = "key_tools";
    public static final String KEY_DARK = "key_dark";
    public static final String HOMEPAGE_PUNCH = "homepage_punch";//首页气泡tip
    public static final String BOOK_CARD = "book_card";
    public static final String KEY_POINT_COIN_MSG = "key_point_tip_coin_msg";

    public static void loginOut(Context context) {
        context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static boolean isShowBookCardTip(Context context) {
        // Defaults to true, so the tip shows until bookCardTipHadShow stores false.
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getBoolean(BOOK_CARD, true);
    }

    public static void bookCardTipHadShow(Context context) {
        context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putBoolean(BOOK_CARD, false).commit();
    }

    public static boolean isStudyTipHadShow(Context context) {
        // This read also marks the tip: it returns the previous value and then stores true. The
        // first call returns false, and every later call returns true.
        boolean showed = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getBoolean(KEY_STUDY_TIP, false);
        context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putBoolean(KEY_STUDY_TIP, true).commit();
        return showed;
    }

    public static boolean isToolsTipHadShow(Context context) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getBoolean(KEY_TOOLS_TIP, false);
    }

    public static void toolsTipHadShow(Context context) {
        context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putBoolean(KEY_TOOLS_TIP, true).commit();
    }

    public static boolean isFirstPunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String date = sp.getString(HOMEPAGE_PUNCH, "");
        // The pattern uses the default locale and time zone, so "today" follows the device clock;
        // format accepts the millisecond Long as a Number.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(System.currentTimeMillis());
        // The first call of each calendar day returns true and records the date. A second call on
        // the same day returns false, and a stored earlier date is overwritten and returns true.
        if (TextUtils.isEmpty(date)) {
            sp.edit().putString(HOMEPAGE_PUNCH, currentDate).commit();
            return true;
        }
        if (TextUtils.equals(date, currentDate)) {
            return false;
        }
        sp.edit().putString(HOMEPAGE_PUNCH, currentDate).commit();
        return true;
    }

    public static void setDarkModel(Context context, boolean dark) {
        context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putBoolean(KEY_DARK, dark).commit();
    }

    public static boolean isDark(Context context) {
        // When BaseActivity.isDarkTheme is true, the stored flag is not consulted, so
        // setDarkModel(false) cannot turn dark mode off then.
        if (BaseActivity.isDarkTheme(context)) {
            return true;
        }
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getBoolean(KEY_DARK, false);
    }
}
