// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity to landscape and back on request; it follows no sensor.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    /** 0 portrait, 1 landscape. */
    private int isLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    // There is no sensor listener to switch on or off.
    public void setEnable(boolean enable) {
    }

    public void setIsLand(int isLand) {
        this.isLand = isLand;
    }

    /** Switches to the other orientation. */
    public void resolveByClick() {
        isLand = isLand == 0 ? 1 : 0;
        activity.setRequestedOrientation(isLand == 1
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() {
        if (isLand > 0) {
            isLand = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Nothing was registered.
    public void releaseListener() {
    }
}
