/*
 * Registered under "points", this component handles module setup and simple notifications. "init"
 * runs module initialisation with the caller's context. "toast" shows a points toast for a given
 * number. "WXPay" turns a payment error code into a payment event on the default EventBus. Each
 * handled action replies success synchronously, and unknown actions send nothing.
 */
package com.veldanix.points.open;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.veldanix.points.PointToast;
import com.veldanix.points.PointsInit;
import com.veldanix.points.event.WechatPayEvent;

import org.greenrobot.eventbus.EventBus;

public class ComponentPoints implements IComponent {

    @Override
    public String getName() {
        return "points";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(actionName, "init")) {
            PointsInit.init(cc.getContext());
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(actionName, "toast")) {
            int num = (int) cc.getParamItem("num");
            PointToast.show(cc.getContext(), num);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(actionName, "WXPay")) {
            int errorcode = (int) cc.getParamItem("errorCode");
            // Only error code 0 counts as success; any other value, for example 1, posts a failed
            // event with a fixed message.
            WechatPayEvent event = errorcode == 0 ?
                    new WechatPayEvent(true, "支付成功") : new WechatPayEvent(false, "支付失败");
            EventBus.getDefault().post(event);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        return false;
    }
}
