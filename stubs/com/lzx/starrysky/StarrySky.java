// Working replacement for StarrySky's facade: init() once, then with() gives the shared player control.
package com.lzx.starrysky;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

public class StarrySky {
    private static Application application;
    private static StarrySkyConfig config;
    private static PlayerControl control;

    /** The player runs in the app process; the connection is told it is ready on the next main-loop turn. */
    public static void init(Application app, StarrySkyConfig starrySkyConfig, ServiceConnection connection) {
        application = app;
        config = starrySkyConfig;
        new Handler(Looper.getMainLooper()).post(() ->
                connection.onServiceConnected(new ComponentName(app, StarrySky.class), null));
    }

    /** After release() a fresh control is made on the next call. */
    public static PlayerControl with() {
        if (control == null) {
            control = new PlayerControl(application, config);
        }
        return control;
    }

    public static void release() {
        if (control != null) {
            control.release();
            control = null;
        }
    }
}
