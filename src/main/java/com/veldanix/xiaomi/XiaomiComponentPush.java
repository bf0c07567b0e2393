/*
 * Exposes push setup to the CC framework as component "metenPush". "init" starts MiPush
 * registration, while "login" and "quit" set or clear the user alias and tag subscriptions through
 * XiaomiPushUtils.
 */
package com.veldanix.xiaomi;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;

import java.util.Set;

public class XiaomiComponentPush implements IComponent {

    @SuppressWarnings("unchecked")
    @Override
    public boolean onCall(CC cc) {
        switch (cc.getActionName()) {
            case "init":
                XiaomiPushUtils.init(cc.getContext());
                break;
            case "login":
                // userId must arrive as an Integer and tags as a Set of strings; the id is turned
                // into its decimal string to serve as the alias.
                int userId = (Integer) cc.getParamItem("userId");
                Set<String> tags = (Set<String>) cc.getParamItem("tags");
                XiaomiPushUtils.login(cc.getContext(),String.valueOf(userId),tags);
                break;

            case "quit":
                userId = (Integer) cc.getParamItem("userId");
                tags = (Set<String>) cc.getParamItem("tags");
                XiaomiPushUtils.quit(cc.getContext(),String.valueOf(userId),tags);
                break;
        }

        //告知cc框架当前任务已完成,无耗时操作，所以调用sendCCResult，不调用sendCCResult的话就是异步调用，不要忘记在异步任务调用完成的时机调用sendCCResult
        CC.sendCCResult(cc.getCallId(), CCResult.success());

        // Returning false tells CC the result was already sent above; unknown action names also
        // get a success result.
        return false;
    }

    @Override
    public String getName() {
        return "metenPush";
    }
}
