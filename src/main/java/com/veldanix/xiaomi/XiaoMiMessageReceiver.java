/*
 * Receives MiPush callbacks and forwards push payloads as JSON strings to the CC component
 * "metenPushMessage". Pass-through messages go under action "message" and clicked notifications
 * under "notify". A successful register result calls XiaomiPushUtils.suggestLogin, which may bind
 * the current user. The other callbacks only log, and the arrival and click callbacks notify
 * VdsAgent first.
 */
package com.veldanix.xiaomi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    String TAG = "xiaomi";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        // The msgType from the extra map is copied into the description JSON, so either payload
        // form carries the type.
        String msgType = message.getExtra().get("msgType");
        JSONObject jsonObject = null;
        // A non-empty description is parsed as a JSON object; if parsing fails, jsonObject stays
        // null and the method returns without calling CC. Without a description, the whole extra
        // map becomes the payload.
        if (!TextUtils.isEmpty(message.getDescription())) {
            try {
                jsonObject = new JSONObject(message.getDescription());
                jsonObject.put("msgType", msgType);
            } catch (JSONException e) {
            }
        } else {
            jsonObject = new JSONObject(message.getExtra());
        }
        if (jsonObject == null)
            return;
        CC.obtainBuilder("metenPushMessage")
                .setActionName("message")
                .setContext(context)
                .addParam("content",jsonObject.toString())
                .build().call();


    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        VdsAgent.onXiaoMiMessageClick(this, context, message);
        Log.e(TAG, "onNotificationMessageClicked is called. " + message.toString());
        JSONObject jsonObject = new JSONObject(message.getExtra());

        CC.obtainBuilder("metenPushMessage")
                .setActionName("notify")
                .setContext(context)
                .addParam("content",jsonObject.toString())
                .build().call();
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        VdsAgent.onXiaoMiMessageArrived(this, context, message);
        Log.e(TAG, "onNotificationMessageArrived is called. " + message.toString());

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.e(TAG, "onCommandResult is called. " + message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.e(TAG, "onReceiveRegisterResult is called. " + message.toString());
        // 注册成功后尝试登录
        String command = message.getCommand();
        // Only a "register" command with result code 0 counts as success; any other command or
        // code leaves the utils' registered flag untouched.
        if ("register".equals(command) && message.getResultCode() == 0) {
            XiaomiPushUtils.suggestLogin(context.getApplicationContext());
        }
    }
}
