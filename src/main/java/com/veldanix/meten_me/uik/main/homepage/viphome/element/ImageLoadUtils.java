/*
 * Loads an image URL into an ImageView through Glide with 8dp rounded corners, showing the same
 * placeholder drawable while loading, on error and when the URL is null.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome.element;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;

public class ImageLoadUtils {

    private static RoundedCorners corners;

    public static void disPlay(ImageView view, String imgUrl) {

        // The transformation is built once from the first view's density and then reused by every
        // later call.
        if (corners == null) {
            corners = new RoundedCorners(DensityUtils.dip2px(view.getContext(), 8));
        }

        GlideApp.with(view)
                .load(imgUrl)
                .error(R.drawable.picture_place_holder)
                .placeholder(R.drawable.picture_place_holder)
                .fallback(R.drawable.picture_place_holder)
                .transform(corners)
                .into(view);
    }
}
