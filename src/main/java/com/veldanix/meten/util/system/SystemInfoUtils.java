/*
 * Builds the User-Agent text from the package name, the installed version name, the Android
 * release and the device model.
 */
package com.veldanix.meten.util.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Device and app facts sent to the server.
 */
public class SystemInfoUtils {

    /**
     * e.g. "com.veldanix.meten_me/1.0.0 (Android 10; Pixel 3)".
     */
    public static String getUserAgent(Context context) {
        // Stays empty when the package lookup fails, so the agent still has the "package/" prefix
        // with nothing after the slash.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed; the method goes on and still returns a string.
            e.printStackTrace();
        }
        return context.getPackageName() + "/" + version
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
