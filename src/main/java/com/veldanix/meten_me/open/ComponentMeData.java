/*
 * Answers CC calls addressed to "meData" by reading the logged-in user from KAccountManger. The
 * "userInfo" action returns the user as a map built from Gson JSON, and "emId" returns the user's
 * EME id as a keyless item. Each call sends a result back under its call id, and onCall returns
 * false.
 */
package com.veldanix.meten_me.open;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentMeData  implements IComponent {
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(actionName,"userInfo")){
            UserInfo userInfo = KAccountManger.getUserInfo();
            ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Drops the roles and emeProducts fields from the JSON, so the result map
                    // holds only the remaining user fields.
                    return f.getName().equals("roles")||f.getName().equals("emeProducts");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            };
            String json = new GsonBuilder().setExclusionStrategies(exclusionStrategy).create().toJson(userInfo);
            // Stays null if the Gson output fails to parse; the exception is only printed, and the
            // null is then handed to convertToMap.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CC.sendCCResult(cc.getCallId(), CCResult.success(CCUtil.convertToMap(jsonObject)));
            return false;
        }

        if (TextUtils.equals(actionName,"emId")){
            UserInfo userInfo = KAccountManger.getUserInfo();
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(userInfo.getEmeUserId()));
        }
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

    @Override
    public String getName() {
        return "meData";
    }
}
