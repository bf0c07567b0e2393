// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
