/*
 * Routes component calls named "onlineCourse" to a live or a recorded course screen. onCall first
 * copies the caller's user fields into a shared GetParamsUtils config. It then picks the screen
 * from the action name, sets the global GenseeConfig.isForceFlv flag for that screen, starts the
 * activity and reports success.
 */
package com.gensee.rtlib.open;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.gensee.common.GenseeConfig;
import com.gensee.rtlib.model.GetParamsUtils;
import com.gensee.rtlib.onlinecourse.living.OnlineLivingActivity;
import com.gensee.rtlib.onlinecourse.recording.RecordingVideoActivity;

/**
 * 直播or 视频
 */
public class ComponentOnlineCourse implements IComponent {

    @Override
    public String getName() {
        return "onlineCourse";
    }

    @Override
    public boolean onCall(CC cc) {
        String number = (String) cc.getParamItem("number");
        String subject = (String) cc.getParamItem("courseName");
        // The (int) casts unbox the param, so a missing userId or emUserId throws a
        // NullPointerException and a non-Integer value throws a ClassCastException.
        int userId = (int) cc.getParamItem("userId");
        int emUserId = (int) cc.getParamItem("emUserId");
        String levelName = (String) cc.getParamItem("levelName");
        String nickName = (String) cc.getParamItem("nickName");
        String profile = (String) cc.getParamItem("profile");
        GetParamsUtils.ConfigParams params=new GetParamsUtils.ConfigParams();
        params.setEmUserId(emUserId);
        params.setUserId(userId);
        params.setLevelName(levelName);
        params.setProfileUrl(profile);
        params.setNickName(nickName);
        // The config is applied on every call, even when the action matches neither branch below.
        GetParamsUtils.configParams(params);

        String action = cc.getActionName();
        if (TextUtils.equals(action, "live")) {
            GenseeConfig.isForceFlv=false;
            OnlineLivingActivity.quickStart(cc.getContext(), number, subject);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        }
        if (TextUtils.equals(action, "video")) {
            GenseeConfig.isForceFlv=true;
            RecordingVideoActivity.quickStart(cc.getContext(), number, subject);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        // Any action other than "live" or "video" starts nothing and sends no CCResult.
        return false;
    }
}
