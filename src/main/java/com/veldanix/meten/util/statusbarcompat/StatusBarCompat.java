package com.veldanix.meten.util.statusbarcompat;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Status bar colour, translucency and icon mode.
 */
public class StatusBarCompat {

    /**
     * Colours the status bar; alpha (0-255) darkens the colour, e.g. where dark icons are
     * unavailable (below Android 6).
     */
    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        // The translucent flag has to be cleared first: while FLAG_TRANSLUCENT_STATUS is set,
        // setStatusBarColor has no effect. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint
        // the bar.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Scales each channel toward black, and +0.5 rounds to nearest. Alpha 0 keeps the colour
        // and 255 gives black. With alpha 64, a ≈ 0.749, so red 200 becomes (int)(149.8 + 0.5) =
        // 150.
        float a = 1 - alpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(statusColor) * a + 0.5),
                (int) (Color.green(statusColor) * a + 0.5), (int) (Color.blue(statusColor) * a + 0.5)));
    }

    /**
     * Lets the content draw under the status bar; the bar itself is transparent or, if
     * hideStatusBarBackground is false, a translucent black.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        BarUtils.transparentStatusBar(activity);
        if (!hideStatusBarBackground) {
            // Alpha 0x40 is 64 of 255, about a quarter-opaque black over the content.
            activity.getWindow().setStatusBarColor(Color.argb(0x40, 0, 0, 0));
        }
    }

    /**
     * Dark status bar icons (Android 6+) when light is true.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        BarUtils.setStatusBarLightMode(activity, light);
    }

    /**
     * Header image under a transparent status bar; once collapsed, the bar shows statusColor.
     */
    public static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout,
                                                             CollapsingToolbarLayout collapsingToolbarLayout,
                                                             Toolbar toolbar, int statusColor) {
        // The header draws under the bar. The app bar and the collapsing layout take the insets,
        // so the scrim fills the bar area once collapsed.
        BarUtils.transparentStatusBar(activity);
        appBarLayout.setFitsSystemWindows(true);
        collapsingToolbarLayout.setFitsSystemWindows(true);
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
        // The toolbar ignores the insets itself; it stays out of the status bar area.
        toolbar.setFitsSystemWindows(false);
        // The flags changed after insets may already have been dispatched, so insets are requested
        // again for them to take effect.
        appBarLayout.requestApplyInsets();
    }
}
