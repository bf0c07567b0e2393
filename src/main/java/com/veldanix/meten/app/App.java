/*
 * Application that records the activity most recently created or resumed, through lifecycle
 * callbacks registered in onCreate. Code without an activity reference can reach it through
 * getCurrentActivity, and the result may be null.
 */
package com.veldanix.meten.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Base Application; keeps track of the activity currently in front.
 */
public class App extends Application {
    /**
     * Weak, so holding the reference does not keep a finished activity in memory.
     */
    private static WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);

    public static Activity getCurrentActivity() {
        return sCurrentActivity.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the dying activity is still the recorded one. For example, when
                // B finishes over A, A resumes before B is destroyed, so A stays recorded.
                if (sCurrentActivity.get() == activity) {
                    sCurrentActivity.clear();
                }
            }
        });
    }
}
