/*
 * Asks the "points" component, through a synchronous CC call, to run its toast action with the
 * given context.
 */
package com.veldanix.meten_me.open;

import android.content.Context;

import com.billy.cc.core.component.CC;

public class PointToast {
    public static void show(Context context, int point_balance){
        CC.obtainBuilder("points")
                .setContext(context)
                .setActionName("toast")
                .build()
                .call();
    }
}
