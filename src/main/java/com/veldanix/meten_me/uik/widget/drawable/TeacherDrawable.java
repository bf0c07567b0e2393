package com.veldanix.meten_me.uik.widget.drawable;

import android.content.Context;

import com.veldanix.meten_me.R;

/**
 * Teacher icon in front of a course's teacher name.
 */
public class TeacherDrawable extends SupportPaddingDrawable {

    /**
     * Icon padding becomes real space, keeping a gap before the name.
     */
    public TeacherDrawable(Context context) {
        super(context.getResources().getDrawable(R.drawable.ic_techer));
    }
}
