/*
 * Builds image URLs by adding a resize processing query that asks for a target width, height or
 * both. Sizes are converted from dp to pixels with DensityUtils.dip2px before formatting.
 * getResize takes its sizes from a measured view.
 */
package com.veldanix.points;

import android.content.Context;
import android.widget.ImageView;

import com.veldanix.meten.util.system.DensityUtils;

public class XOSSUtils {
    /**
     * %1$d and %2$d are positional placeholders filled by String.format in the methods below.
     * These fields are non-final, so assigning to them changes every later call.
     */
    public static String RESIZE_HEIGHT = "?x-oss-process=image/resize,h_%1$d";
    public static String RESIZE_WIDTH = "?x-oss-process=image/resize,w_%1$d";
    public static String RESIZE_W_H = "?x-oss-process=image/resize,w_%1$d,h_%2$d";

    public static String getResizeHeight(Context context, int height, String url) {
        int realHeight = DensityUtils.dip2px(context, height);
        // If dip2px returns 100, the result is url + "?x-oss-process=image/resize,h_100".
        return url + String.format(RESIZE_HEIGHT, realHeight);
    }

    public static String getResizeWidth(Context context, int width, String url) {
        int realWidth = DensityUtils.dip2px(context, width);
        return url + String.format(RESIZE_WIDTH, realWidth);
    }

    public static String getResizeWH(Context context, int width, int height, String url) {
        int realWidth = DensityUtils.dip2px(context, width);
        int realHeight = DensityUtils.dip2px(context, height);
        return url + String.format(RESIZE_W_H, realWidth, realHeight);
    }

    public static String getResize(ImageView imageView, String url) {
        // A view that has not been measured yet reports 0 for its width or height, and then the
        // URL is returned unchanged.
        if (imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0) {
            return getResizeWH(imageView.getContext(), imageView.getMeasuredWidth(),
                    imageView.getMeasuredHeight(), url);
        }
        return url;
    }
}
