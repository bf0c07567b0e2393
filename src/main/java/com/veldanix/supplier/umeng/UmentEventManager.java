/*
 * Records analytics events through Umeng's MobclickAgent, either by id alone or with a numeric
 * value, and prints and swallows any Exception so it does not reach callers.
 */
package com.veldanix.supplier.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng统计
 */
public class UmentEventManager {

    public static void addEvent(Context context, String eventId) {
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addEventValue(Context context, String eventId, long value) {
        // The long is narrowed to int, so values outside int range wrap around.
        int lnt = (int) value;
        try {
            MobclickAgent.onEventValue(context, eventId, null, lnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
