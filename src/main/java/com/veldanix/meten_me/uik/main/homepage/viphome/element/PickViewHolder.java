/*
 * Looks up the type and level text views in the row layout when built; binding writes the given
 * string into the type view.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome.element;

import android.view.View;
import android.widget.TextView;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

public class PickViewHolder extends HomepageViewHolder<String> {
    /**
     * These views are public, so code holding the holder can reach them directly.
     */
    public TextView tvCourseType;
    public TextView tvCourseLevel;


    public PickViewHolder(View itemView) {
        super(itemView);
        tvCourseType = itemView.findViewById(R.id.tv_course_type);
        tvCourseLevel = itemView.findViewById(R.id.tv_course_level);
    }

    @Override
    public void bindData(String s) {
        super.bindData(s);

        tvCourseType.setText(s);




    }
}
