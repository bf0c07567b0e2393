/*
 * Rebuilds a vertical stack of text lines, one per lesson goal, each prefixed with its one-based
 * number.
 */
package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.LessonGoals;

import java.util.List;

/**
 * The lesson goals as a numbered list, one line per goal.
 */
public class GoalsView extends LinearLayout {

    public GoalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLessonGoals(List<LessonGoals> goals) {
        // Old lines are cleared first, so a null list leaves the view empty and repeated calls
        // never stack lines.
        removeAllViews();
        if (goals == null) {
            return;
        }
        int space = DensityUtils.dip2px(getContext(), 8);
        for (int i = 0; i < goals.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setTextColor(getResources().getColor(R.color.text_normal));
            tv.setTextSize(14);
            tv.setLineSpacing(space / 2f, 1f);
            // Only lines after the first get the 8dp top gap, so the block starts flush. The
            // spacing between wrapped lines inside one goal is half that gap.
            tv.setPadding(0, i == 0 ? 0 : space, 0, 0);
            tv.setText((i + 1) + ". " + goals.get(i).getLessonGoalsDescribe());
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
