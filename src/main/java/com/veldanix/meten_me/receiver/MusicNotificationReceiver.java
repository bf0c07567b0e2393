/*
 * Reacts to music notification actions: the close action shuts the player down through
 * MusicPlayer.exit and then posts MusicStopEvent on the default EventBus; the second known action
 * is matched but has no effect.
 */
package com.veldanix.meten_me.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzx.app.MusicPlayer;
import com.veldanix.meten_me.model.event.MusicStopEvent;

import org.greenrobot.eventbus.EventBus;

public class MusicNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // A null or empty action returns early, so the comparisons below never see null.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if ("com.lzx.starrysky.close".equals(action)) {
            MusicPlayer.exit();
            // Posted only after MusicPlayer.exit has returned.
            EventBus.getDefault().post(new MusicStopEvent());

        } else if ("com.lzx.starrysky.EXTRY_NOTIFICATION_TO_MAINACTIVITY".equals(action)) {
            // nothing is done for this action
        }
    }
}
