package com.veldanix.meten_me.uik.widget.drawable;

import android.content.Context;

import com.veldanix.meten_me.R;

/**
 * Location icon in front of a course's classroom address.
 */
public class ClassRoomDrawable extends SupportPaddingDrawable {

    public ClassRoomDrawable(Context context) {
        super(context.getResources().getDrawable(R.drawable.ic_location));
    }
}
