/*
 * Registered under "pointsAndroid", this component hands fragment class names to callers so they
 * can create the points screens. The "index" action returns the name in a data map under the key
 * "name". "bookCardTip" returns it without a key. Unknown actions send no result. onCall returns
 * false, marking the call as answered synchronously.
 */
package com.veldanix.points.open;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.veldanix.points.ui.f.BookCardTipFragment;
import com.veldanix.points.ui.index.PointsIndexFragment;

import java.util.Map;

public class ComponentAndroid implements IComponent {

    @Override
    public String getName() {
        return "pointsAndroid";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(actionName, "index")) {
            final String name = PointsIndexFragment.class.getName();
            Map<String, Object> map = new ArrayMap<>(1);
            map.put("name", name);

            CCResult result = new CCResult();
            result.setSuccess(true);
            result.setDataMap(map);
            CC.sendCCResult(cc.getCallId(), result);
        } else if (TextUtils.equals(actionName, "bookCardTip")) {
            final String name = BookCardTipFragment.class.getName();
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(name));
        }
        return false;
    }
}
