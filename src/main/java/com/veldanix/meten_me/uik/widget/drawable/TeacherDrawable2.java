package com.veldanix.meten_me.uik.widget.drawable;

import android.content.Context;

import com.veldanix.meten_me.R;

/**
 * Assistant-teacher icon in front of the second teacher of a double-teacher course.
 */
public class TeacherDrawable2 extends SupportPaddingDrawable {

    /**
     * Icon padding becomes real space, keeping a gap before the second teacher's name.
     */
    public TeacherDrawable2(Context context) {
        super(context.getResources().getDrawable(R.drawable.ic_teacher_assistant));
    }
}
