/*
 * Adds one row type, TYPE_MARK_GRADE, to ClassifyCourseAdapter; this row holds a list of
 * MonthTeacher entries. addPushMonthMark inserts the row at position 0, and removeMonthEvaluate
 * later takes one teacher out by push detail id, then either rebinds the row or drops it. Course
 * rows bind through the parent, with the second button hidden and the first styled for commenting.
 * Each teacher view opens MonthGradeActivity for that teacher.
 */
package com.veldanix.meten_me.uik.adapter.multi;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.uik.adapter.CourseStyle;
import com.veldanix.meten_me.uik.timetable.monthmark.grade.MonthGradeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Classes waiting for a comment, grouped by day, with an optional first row listing the teachers
 * waiting for this month's evaluation.
 */
public class WaitingCommentAdapter extends ClassifyCourseAdapter {

    public WaitingCommentAdapter() {
        addItemType(CourseMultiItem.TYPE_MARK_GRADE, R.layout.item_month_mark_grade);
        // Both buttons are registered for child clicks, although binData hides btn_handle2 on the
        // course rows of this adapter.
        addChildClickViewIds(R.id.btn_handle, R.id.btn_handle2);
    }

    /**
     * Puts the month evaluation row first; nothing is added for an empty list.
     */
    public void addPushMonthMark(List<MonthTeacher> teachers) {
        if (teachers != null && !teachers.isEmpty()) {
            // Copies the list, so later removals change the adapter's copy and not the caller's
            // list; inserting at 0 shifts every course row down by one.
            addData(0, new CourseMultiItem<Course>(new ArrayList<>(teachers)));
        }
    }

    /**
     * Drops the evaluated teacher; the month row goes when no teacher is left.
     */
    public void removeMonthEvaluate(String gardePushDetailId) {
        // Only the first month row is searched, and the method returns after it; the inner loop
        // stops at the first match, so a duplicated id removes only one teacher.
        for (int i = 0; i < getData().size(); i++) {
            CourseMultiItem<Course> item = getData().get(i);
            if (item.getItemType() != CourseMultiItem.TYPE_MARK_GRADE) {
                continue;
            }
            List<MonthTeacher> teachers = item.getTeachers();
            for (int j = 0; j < teachers.size(); j++) {
                if (Objects.equals(teachers.get(j).getGardePushDetailId(), gardePushDetailId)) {
                    teachers.remove(j);
                    break;
                }
            }
            // Example: with two teachers and one removed, one is left and the row is rebound;
            // removing the last one removes the whole row.
            if (teachers.isEmpty()) {
                remove(i);
            } else {
                // notifyItemChanged takes adapter positions, which count header views, so the
                // header count is added to the data index.
                notifyItemChanged(i + getHeaderLayoutCount());
            }
            return;
        }
    }

    @Override
    protected void binData(BaseViewHolder helper, Course data) {
        super.binData(helper, data);
        TextView btnHandle2 = helper.getView(R.id.btn_handle2);
        btnHandle2.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btnHandle2, View.GONE);
        setStyle(helper.getView(R.id.btn_handle), CourseStyle.COMMENT);
    }

    @Override
    protected void bindMarkGrade(BaseViewHolder helper, List<MonthTeacher> teachers) {
        LinearLayout layout = helper.getView(R.id.layout_teachers);
        // A recycled holder still has the child views of its earlier bind, and teachers may have
        // been removed since then.
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (MonthTeacher teacher : teachers) {
            View view = inflater.inflate(R.layout.item_month_mark_teacher, layout, false);
            MetenImageLoader.displayCirclePortrait(view.findViewById(R.id.iv_teacher_portrait), teacher.getTeacherAvatar());
            ((TextView) view.findViewById(R.id.tv_teacher_name)).setText(getContext().getString(R.string.teacher_name,
                    teacher.getTeacherEName(), teacher.getTeacherCName()));
            ((TextView) view.findViewById(R.id.tv_deadline)).setText(teacher.getDeadLineString());
            // Each listener captures its own teacher, so a tap opens the grade screen for that
            // row; VdsAgent records the click first.
            view.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                MonthGradeActivity.quickStart(v.getContext(), teacher);
            });
            layout.addView(view);
        }
    }
}
