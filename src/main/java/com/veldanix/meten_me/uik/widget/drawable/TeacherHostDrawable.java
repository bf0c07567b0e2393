package com.veldanix.meten_me.uik.widget.drawable;

import android.content.Context;

import com.veldanix.meten_me.R;

/**
 * Host-teacher icon in front of the main teacher of a double-teacher course.
 */
public class TeacherHostDrawable extends SupportPaddingDrawable {

    /**
     * Icon padding becomes real space, keeping a gap before the main teacher's name.
     */
    public TeacherHostDrawable(Context context) {
        super(context.getResources().getDrawable(R.drawable.ic_teacher_host));
    }
}
