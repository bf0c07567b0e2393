/*
 * Shows short or long toasts using the application context from Meten, so callers need no
 * Activity; each call makes and shows a new Toast.
 */
package com.veldanix.meten.util.common;

import android.widget.Toast;

import com.veldanix.meten.app.Meten;

/**
 * Toasts on the application context.
 */
public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(Meten.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(Meten.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
