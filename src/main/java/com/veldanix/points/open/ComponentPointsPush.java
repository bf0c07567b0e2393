/*
 * Registered under "pointsPush", this component handles incoming points push messages. Each call
 * first records an analytics event, then reads msgType and content, and empty content ends the
 * call with success. POINTS_DY_MSG content is parsed as a JSON object into a PointsMsg and posted
 * on the default EventBus. POINT_DY_LEVEL_UPDATE content is mapped to a PointsLevel that opens the
 * level-update screen. Parse failures are swallowed, and those calls are still answered with
 * success.
 */
package com.veldanix.points.open;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldanix.points.entity.PointsLevel;
import com.veldanix.points.entity.PointsMsg;
import com.veldanix.supplier.umeng.UmentEventManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponentPointsPush implements IComponent {

    @Override
    public String getName() {
        return "pointsPush";
    }

    @Override
    public boolean onCall(CC cc) {
        UmentEventManager.addEvent(cc.getContext(), "110001");
        // Unboxing throws if "msgType" is absent or not an Integer, after the analytics event has
        // been recorded.
        int msgType = (int) cc.getParamItem("msgType");
        String content = (String) cc.getParamItem("content");
        if (TextUtils.isEmpty(content)) {
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        }

        if (msgType == POINTS_DY_MSG) {
            try {
                JSONObject object = new JSONObject(content);
                PointsMsg msg = new PointsMsg();
                // A missing "Timestamp" yields -1 instead of throwing, and a missing "Msg" yields
                // optString's default.
                msg.setTimetamp(object.optLong("Timestamp", -1));
                msg.setMsg(object.optString("Msg"));
                EventBus.getDefault().post(msg);
            } catch (JSONException e) {

            }
        }else if (msgType == POINT_DY_LEVEL_UPDATE) {
            try{
                // The naming strategy maps Java field names to upper camel case, so a field
                // levelName is read from the JSON key LevelName. Pretty printing only affects
                // output and plays no part in parsing.
                Gson gson = new GsonBuilder()
                        .setFieldNamingStrategy(field ->
                                FieldNamingPolicy.UPPER_CAMEL_CASE.translateName(field))
                        .setPrettyPrinting()
                        .create();
                PointsLevel levels = gson.fromJson(content, PointsLevel.class);
                ComponentUtils.startLevelUpdate(cc.getContext(), levels);
            }catch (Exception e){
                Log.e("lmk", e.getLocalizedMessage());
            }

        }
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

    /**
     * These values are compared against msgType in onCall.
     */
    public static final int POINTS_DY_MSG = -101;
    public static final int POINT_DY_TIP = -102;
    public static final int POINT_DY_LEVEL_UPDATE = -103;
}
