package com.veldanix.meten_me.uik.widget.drawable;

import android.content.Context;

import com.veldanix.meten_me.R;

/**
 * "Online" badge appended after the name of an online course.
 */
public class OnlineDrawable2 extends SupportPaddingDrawable {

    /**
     * Sized on construction, so it can go straight into a span after the course name.
     */
    public OnlineDrawable2(Context context) {
        super(context.getResources().getDrawable(R.drawable.ic_online_course));
    }
}
