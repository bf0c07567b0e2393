/*
 * Registered under "huaweiPush", this component forwards a push alias and token to a background
 * WorkManager job for upload. The "pushToken" action packs both values into the work input,
 * requires a connected network, replaces any pending job with the same tag, and replies success at
 * once without waiting for the job to run.
 */
package com.veldanix.points.open;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.veldanix.points.work.HuweiPushTokenWorker;

import java.util.Map;

public class ComponentHuawei implements IComponent {
    @Override
    public String getName() {
        return "huaweiPush";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(actionName, "pushToken")) {
            final String alias = (String) cc.getParamItem("alias");
            final String token = (String) cc.getParamItem("token");

            Map<String, String> map = new ArrayMap<>(2);
            map.put("alias", alias);
            map.put("hwToken", token);

            Data data = new Data.Builder()
                    .putString("alias", alias)
                    .putString("hwToken", token)
                    .build();
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // The tag is what lets the cancel call below find earlier requests.
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(HuweiPushTokenWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("huaweiPushToken")
                .build();
            // Cancelling by tag before enqueueing keeps only the newest token job: two quick calls
            // leave just the second one pending.
            WorkManager.getInstance(CC.getApplication())
                    .cancelAllWorkByTag("huaweiPushToken");
            WorkManager.getInstance(CC.getApplication())
                    .enqueue(request);
            // Success here means the job was queued, not that the token was uploaded.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        return false;
    }
}
