// Stand-in for the GrowingIO analytics SDK entry: starting it and clearing the user do nothing here.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static void startWithConfiguration(Application application, Configuration configuration) {
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void clearUserId() {
    }
}
