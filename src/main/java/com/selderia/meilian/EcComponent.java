/*
 * Registers this module on the CC component bus under the name "ec" and handles three action
 * names. "start" reads the lesson ids and an optional JSON word list from the call, passes them to
 * Constants.configure with the application context, opens ReadyActivity and reports success.
 * "getTopActivity" returns App.getCurrentActivity() as an unkeyed result, and "exit" calls
 * BaseActivity.exitApp and reports success. Any other action name sends no result.
 */
package com.selderia.meilian;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldanix.meten.app.App;
import com.selderia.meilian.base.BaseActivity;
import com.selderia.meilian.bean.MainWordSet;
import com.selderia.meilian.utils.Constants;

import java.util.List;

public class EcComponent implements IComponent {
    @Override
    public String getName() {
        return "ec";
    }

    @Override
    public boolean onCall(final CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(actionName, "start")) {
            // Each id is unboxed from an Object, so the caller must pass all four as Integer
            // values. A missing key throws NullPointerException, and a Long or String throws
            // ClassCastException.
            int levelId = (int) cc.getParamItem("levelId");
            int lessonId = (int) cc.getParamItem("lessonId");
            int userId = (int) cc.getParamItem("userId");
            int mmId = (int) cc.getParamItem("mmId");
            String wordJson = (String) cc.getParamItem("words");
            List<MainWordSet> words = null;
            // A null or empty words string leaves words as null when it reaches configure.
            if(!TextUtils.isEmpty(wordJson)) {
                Gson gson = new Gson();
                words = gson.fromJson(wordJson,
                        new TypeToken<List<MainWordSet>>() {
                        }.getType());
            }
            Constants.configure(cc.getContext().getApplicationContext(), userId, mmId, lessonId, levelId, words);
            CCUtil.navigateTo(cc, ReadyActivity.class);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(actionName, "getTopActivity")) {
            CC.sendCCResult(cc.getCallId(),
                    CCResult.successWithNoKey(App.getCurrentActivity()));
        } else if (TextUtils.equals(actionName, "exit")) {
            BaseActivity.exitApp();
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }


        return false;
    }
}
