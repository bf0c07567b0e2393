/*
 * Activity that receives WeChat SDK payment results: each intent, at creation or through
 * onNewIntent, goes to handleIntent, and a pay response's errCode is forwarded as the "errorCode"
 * param of the "WXPay" action on the CC "points" component before the activity finishes.
 */
package com.veldanix.metenenglish.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are not forwarded, but the activity still finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxPay(resp.errCode);
        }
        finish();
    }

    private void WxPay(int errCode) {
        CC.obtainBuilder("points").setActionName("WXPay").addParam("errorCode", errCode).build().call();
    }
}
