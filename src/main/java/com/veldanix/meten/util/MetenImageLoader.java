/*
 * Loads images into ImageViews through the generated GlideApp. Each call cancels the view's
 * previous request, uses a default drawable for loading, failure and null URLs, and caches on
 * disk.
 */
package com.veldanix.meten.util;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten.R;

public class MetenImageLoader {

    public static void displayCirclePortrait(ImageView view, String url) {
        // Clearing first cancels any pending load on a reused view, so an older request cannot
        // overwrite the new image.
        GlideApp.with(view).clear(view);
        // A null url shows the fallback; circleCrop crops to a circle, and DiskCacheStrategy.ALL
        // caches both the source and the transformed result.
        GlideApp.with(view).load(url).placeholder(R.mipmap.profile_default_teacher)
                .error(R.mipmap.profile_default_teacher).fallback(R.mipmap.profile_default_teacher)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    public static void display(ImageView view, String url) {
        GlideApp.with(view).clear(view);
        GlideApp.with(view).load(url)
                .placeholder(R.drawable.bg_image_default)
                .error(R.drawable.bg_image_default)
                .fallback(R.drawable.bg_image_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }
}
