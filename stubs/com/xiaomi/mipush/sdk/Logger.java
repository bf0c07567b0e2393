// Plain stand-in for the Xiaomi push SDK's Logger: no push service runs here, so nothing is logged.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    /**
     * The logger is dropped in this stub, while the real SDK writes its own log lines to it.
     */
    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
