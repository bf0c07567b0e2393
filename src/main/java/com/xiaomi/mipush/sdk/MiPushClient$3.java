/*
 * Runnable that, when its guard passes, builds an ij message tagged ClientInfoUpdate, fills its
 * map with an optional "imei_md5" entry and an optional "space_id" entry, and passes it to
 * an.a(...).a with hk.Notification and false.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ax;
import com.xiaomi.push.bm;
import com.xiaomi.push.hk;
import com.xiaomi.push.hu;
import com.xiaomi.push.i;
import com.xiaomi.push.ij;
import com.xiaomi.push.l;
import com.xiaomi.push.service.at;

import java.util.HashMap;

final class MiPushClient$3 implements Runnable {
    @Override
    public void run() {
        // The work runs only when l.d() is false and either i.f returns non-null or the ax check
        // returns true.
        if (!l.d() && (i.f(MiPushClient.sContext) != null || ax.a(MiPushClient.sContext).a())) {
            ij updateSIM = new ij();
            updateSIM.b(b.a_5(MiPushClient.sContext).a_6());
            updateSIM.c(hu.ClientInfoUpdate.a_5);
            updateSIM.a(at.a());
            updateSIM.a(new HashMap());
            String deviceId = i.f(MiPushClient.sContext);
            String str = "";
            // str stays empty when i.f gives a null or empty id; otherwise it holds bm.a of that
            // id.
            if (!TextUtils.isEmpty(deviceId)) {
                str = str + bm.a(deviceId);
            }
            deviceId = i.h(MiPushClient.sContext);
            // The i.h value is appended only when str is already non-empty, so parts A and B give
            // "A,B", while a missing first part drops the second.
            if (!(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(str))) {
                str = str + "," + deviceId;
            }
            // An empty result adds no "imei_md5" key.
            if (!TextUtils.isEmpty(str)) {
                updateSIM.a_6().put("imei_md5", str);
            }
            ax.a(MiPushClient.sContext).a(updateSIM.a_6());
            i.a(MiPushClient.sContext, updateSIM.a_10);
            int a = i.a();
            // A negative i.a() result adds no "space_id" entry; 0 gives "0".
            if (a >= 0) {
                updateSIM.a_6().put("space_id", Integer.toString(a));
            }
            an.a(MiPushClient.sContext).a(updateSIM, hk.Notification, false, null);
        }
    }
}
