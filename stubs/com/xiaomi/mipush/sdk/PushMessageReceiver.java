// Plain stand-in for the Xiaomi push SDK's receiver base: no push service runs here, so no broadcast
// carries a message; the one broadcast is MiPushClient's own register result, which reaches
// onReceiveRegisterResult. The other callbacks are what the SDK would call with a message.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_RESULT_CODE = "resultCode";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_COMMAND)) {
            onReceiveRegisterResult(context, new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                    intent.getLongExtra(EXTRA_RESULT_CODE, -1)));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
