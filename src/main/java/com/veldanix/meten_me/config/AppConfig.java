package com.veldanix.meten_me.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in preferences: one-time tips and the dark mode choice.
 */
public class AppConfig {
    /**
     * A separate preferences file from the default one that MetenPreference uses.
     */
    private static final String CONFIG = "app_config";
    private static final String BOOK_CARD_TIP = "book_card_tip";
    private static final String FIRST_PUNCH = "first_punch";
    private static final String DARK = "dark";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public static boolean isShowBookCardTip(Context context) {
        // Defaults to true, so the tip shows until bookCardTipHadShow is called.
        return prefs(context).getBoolean(BOOK_CARD_TIP, true);
    }

    public static void bookCardTipHadShow(Context context) {
        prefs(context).edit().putBoolean(BOOK_CARD_TIP, false).apply();
    }

    /**
     * True only on the first call: the check-in guide is shown once.
     */
    public static boolean isFirstPunch(Context context) {
        // Reads and clears in one call: a second call returns false, because apply() updates
        // memory at once.
        boolean first = prefs(context).getBoolean(FIRST_PUNCH, true);
        if (first) {
            prefs(context).edit().putBoolean(FIRST_PUNCH, false).apply();
        }
        return first;
    }

    public static boolean isDark(Context context) {
        return prefs(context).getBoolean(DARK, false);
    }

    public static void setDarkModel(Context context, boolean dark) {
        prefs(context).edit().putBoolean(DARK, dark).apply();
    }

    /**
     * Forgets the one-time tips, so the next account sees them again.
     */
    public static void loginOut(Context context) {
        // Only the tips are reset; the dark mode choice survives logout.
        prefs(context).edit().remove(BOOK_CARD_TIP).remove(FIRST_PUNCH).apply();
    }
}
