/*
 * Starts activities by class. Any Bundle is placed under the extra key "bundle", and
 * getIntentBundle reads it back from the same key, so both sides must keep that key.
 */
package com.veldanix.meten.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UsualTools {


    /**
     * @param activity 目标Activity
     */
    public static void jumpActivity(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }

    /**
     * @param activity 目标Activity
     * @param bundle   传递的Bundle
     */
    public static void jumpActivity(Context context, Class<?> activity, Bundle bundle) {
        // The bundle travels as a single extra and is read back whole by getIntentBundle.
        Intent intent = new Intent(context, activity);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * @param activity 目标Activity
     * @param bundle   传递的Bundle
     */
    public static void jumpSingleTaskActivity(Context context, Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        // setFlags replaces any existing flags; addFlags then adds CLEAR_TOP, so an existing
        // instance is brought forward instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//已在栈顶时不重新创建
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关闭该Activity之上的所有活动
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Returns null when the launching intent carried no "bundle" extra.
     */
    public static Bundle getIntentBundle(Activity activity) {
        return activity.getIntent().getBundleExtra("bundle");
    }
}
