/*
 * Records an analytics event for every broadcast it receives and calls MetenUtil.startSobit only
 * when the action is the notification-click one.
 */
package com.veldanix.meten_me.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

public class ZhiChiReceiver extends BroadcastReceiver {

    public ZhiChiReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Logged before the action is examined, so even empty or unmatched actions are counted.
        UmentEventManager.addEvent(context, "110002");
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("sobot_notification_click")) {
                MetenUtil.startSobit();
            }
        }
    }
}
