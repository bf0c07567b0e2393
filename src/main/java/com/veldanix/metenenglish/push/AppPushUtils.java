/*
 * Sends an "init" action carrying the given Context to the CC component registered as "metenPush";
 * MetenApp calls it once from onCreate.
 */
package com.veldanix.metenenglish.push;

import android.content.Context;

import com.billy.cc.core.component.CC;

/**
 * 推送初始化,可无需知道推送组件是什么,
 * 传入Context即可.
 */
public class AppPushUtils {
    public static void init(Context applicationContext) {

        CC.obtainBuilder("metenPush")
                .setActionName("init")
                .setContext(applicationContext)
                .build().call();

    }

}
