package com.veldanix.meten_me.util;

import android.content.Context;

/**
 * Plain stand-in for the customer-service chat SDK (not served): there is no chat session to
 * leave on logout.
 */
public class SobotUtils {
    /**
     * There is nothing to end, so logout may call this at any time.
     */
    public static void exit(Context context) {
    }
}
