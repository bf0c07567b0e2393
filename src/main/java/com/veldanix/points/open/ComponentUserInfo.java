/*
 * Registered under "pointsUserInfo", this component lets other modules read and change the points
 * account state kept in PointsAccountManger. "getToken", "isFirstSign" and "isShowGuide" send
 * their own data result and return early. "push", "exit", "saveToken" and unknown actions fall
 * through to a plain success at the end. "push" forwards the whole param map as a MeUserInfoEvent
 * on the default EventBus.
 */
package com.veldanix.points.open;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.event.MeUserInfoEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ComponentUserInfo implements IComponent {

    @Override
    public String getName() {
        return "pointsUserInfo";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(actionName, "push")) {
            Map<String, Object> params = cc.getParams();
            MeUserInfoEvent event = new MeUserInfoEvent(params);
            EventBus.getDefault().post(event);
        } else if (TextUtils.equals(actionName, "getToken")) {
            final String token = PointsAccountManger.getToken();
            Map<String, Object> map = new ArrayMap<>(1);
            map.put("token", token);

            CCResult result = new CCResult();
            result.setSuccess(true);
            result.setDataMap(map);
            CC.sendCCResult(cc.getCallId(), result);
            return false;
        } else if (TextUtils.equals(actionName, "exit")) {
            PointsAccountManger.loginOut();
        } else if (TextUtils.equals(actionName, "saveToken")) {
            final String token = (String) cc.getParamItem("token");
            // The saved token becomes the Authorization header of the next points request, because
            // the header interceptor reads the token each time it builds a request.
            PointsAccountManger.saveToken(token);
        } else if (TextUtils.equals(actionName, "isFirstSign")) {
            // The reply key is "isFirstSign", but the value comes from the local isFirstUse flag,
            // not from the server flag that the "queryFirstSign" network action reads.
            final boolean isFirstSign = PointsAccountManger.isFirstUse();
            Map<String, Object> map = new ArrayMap<>(1);
            map.put("isFirstSign", isFirstSign);

            CCResult result = new CCResult();
            result.setSuccess(true);
            result.setDataMap(map);
            CC.sendCCResult(cc.getCallId(), result);
            return false;

        } else if (TextUtils.equals(actionName, "isShowGuide")) {
            // The guide shows only while the stored step is 0; any other step, for example 1,
            // hides it. The network action "queryFirstSign" sets this step through initGuideStep.
            final boolean isShowGuide = PointsAccountManger.getGuideStep() == 0;
            Map<String, Object> map = new ArrayMap<>(1);
            map.put("isShowGuide", isShowGuide);

            CCResult result = CCResult.success(map);
            CC.sendCCResult(cc.getCallId(), result);
            return false;
        }
        // Reached by "push", "exit", "saveToken" and unmatched actions, all answered
        // synchronously.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

}
