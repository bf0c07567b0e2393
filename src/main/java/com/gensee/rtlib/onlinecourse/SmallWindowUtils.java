package com.gensee.rtlib.onlinecourse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * The floating small window needs the draw-over-other-apps permission.
 */
public class SmallWindowUtils {
    /**
     * Settings.canDrawOverlays exists only from API 23, so callers must run on 23 or later.
     */
    public static boolean checkDrawOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system page for this app; the answer comes back to the fragment's onActivityResult. */
    public static void startDrawOverlayPermission(Fragment fragment, int requestCode) {
        // The "package:" URI opens this app's own entry rather than the list of all apps.
        // getContext() is null once the fragment is detached, so call this only while the fragment
        // is attached.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + fragment.getContext().getPackageName()));
        fragment.startActivityForResult(intent, requestCode);
    }
}
