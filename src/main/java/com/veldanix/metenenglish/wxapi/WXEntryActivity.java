/*
 * Activity that WeChat's SDK delivers responses to: it builds an IWXAPI for the app id, passes the
 * launching intent and any later one to handleIntent, and finishes once a response arrives. A
 * successful response (errCode 0) is cast to SendAuth.Resp and posted on the default EventBus as
 * an OnWechatMessageEvent for subscribers.
 */
package com.veldanix.metenenglish.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 用于接收微信传回来的数据
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // If the SDK cannot handle the launching intent, the activity closes immediately.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before that intent is handed to
        // the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResp(BaseResp baseResp) {
        OnWechatMessageEvent event = new OnWechatMessageEvent();
        if (baseResp.errCode == 0) {
            event.data = (SendAuth.Resp) baseResp;
            EventBus.getDefault().post(event);
        } else {
            event.errorMessage = baseResp.errStr;
        }
        finish();
    }

    public final static class OnWechatMessageEvent {
        public SendAuth.Resp data;
        public String errorMessage;
    }
}
