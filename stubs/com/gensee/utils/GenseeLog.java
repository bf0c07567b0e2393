// Plain stand-in for the live SDK's diagnostics log upload: no log server here, so nothing is sent.
package com.gensee.utils;

import android.content.Context;

import com.gensee.common.ServiceType;

public class GenseeLog {
    public static void reportDiagonse(Context context, String contact, ServiceType type, boolean all) {
    }
}
