/*
 * Turns a broadcast carrying a JSON result into an in-process event: only intents with the one
 * expected action are handled, their string extra is parsed with Gson, and the model is posted on
 * the default EventBus to WordResultEvent subscribers.
 */
package com.veldanix.meten_me.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.model.entity.ec.MetenResultModel;
import com.veldanix.meten_me.model.event.WordResultEvent;

import org.greenrobot.eventbus.EventBus;

public class MeTenGetDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if("com.selderia.ecwordsdk".equals(intent.getAction())){
            String dataJson = intent.getStringExtra("MetenResultModel");
            // If the extra is missing, Gson returns null and a null model is still posted;
            // malformed JSON throws out of onReceive uncaught.
            MetenResultModel mMetenResultModel = new Gson().fromJson(dataJson, MetenResultModel.class);
            EventBus.getDefault().post(new WordResultEvent(mMetenResultModel));
        }

    }
}
