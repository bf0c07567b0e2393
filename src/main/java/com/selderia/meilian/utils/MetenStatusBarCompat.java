package com.selderia.meilian.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public class MetenStatusBarCompat {
    /** Colours the status bar; alpha (0-255) darkens it, for systems that cannot show dark icons. */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // Alpha 0 keeps the colour and 255 gives black. For example, alpha 51 gives a = 0.8, so
        // red 200 becomes 160.
        float a = 1 - alpha / 255f;
        // The result is opaque; the colour's own alpha is dropped.
        int mixed = Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        // Without this flag setStatusBarColor has no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(mixed);
    }

    /** dark: dark status bar icons and text on a light bar. */
    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-bar bit changes; the other UI flags are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
