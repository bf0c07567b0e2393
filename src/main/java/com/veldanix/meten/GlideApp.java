/*
 * Static utility whose overloads pass straight to Glide.with, so the request manager follows the
 * lifecycle of the given activity, fragment, view or context.
 */
package com.veldanix.meten;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Hand-written entry point in place of Glide's generated GlideApp; each call goes to Glide.with.
 */
public final class GlideApp {
    /**
     * Private so the class is used only through its static methods.
     */
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
