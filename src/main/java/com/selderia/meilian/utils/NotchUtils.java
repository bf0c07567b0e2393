package com.selderia.meilian.utils;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class NotchUtils {
    /** True when the screen has a display cutout (notch). */
    public static boolean hasNotch(Activity activity) {
        // The insets are null until the view is attached, so an early call such as in onCreate
        // answers false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // getDisplayCutout exists only from API 28.
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null;
    }
}
