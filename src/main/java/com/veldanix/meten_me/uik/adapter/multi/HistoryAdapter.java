/*
 * Binds past Course rows on top of ClassifyCourseAdapter. Each bind first hides the label and both
 * action buttons. It then styles buttons from the online and OE flags and the online-course
 * permission, and picks a label from the pass status code. Taps on the two buttons are reported as
 * child clicks, and the day headers show the group's day text.
 */
package com.veldanix.meten_me.uik.adapter.multi;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.entity.ClassifyCourse;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.uik.adapter.CourseStyle;
import com.veldanix.meten_me.uik.adapter.LabelStyle;

public class HistoryAdapter extends ClassifyCourseAdapter {

    public HistoryAdapter() {
        // Registers both buttons so their taps reach the child-click listener and not the row's
        // click.
        addChildClickViewIds(R.id.btn_handle, R.id.btn_handle2);
    }

    @Override
    protected void binData(BaseViewHolder helper, Course data) {
        super.binData(helper, data);
        TextView tvTime = helper.getView(R.id.tv_time);
        tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_normal));

        TextView btnHandle = helper.getView(R.id.btn_handle);
        TextView btnHandle2 = helper.getView(R.id.btn_handle2);
        TextView tvLabel = helper.getView(R.id.tv_label);
        // Everything starts hidden on each bind because rows are reused; only the views that
        // setStyle or setLabel touch below are changed from this state.
        tvLabel.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvLabel, View.GONE);

        btnHandle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btnHandle, View.GONE);
        btnHandle2.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btnHandle2, View.GONE);

        // Online OE course: the first button gets LOOK_WARE, and the second gets LOOK_BACK only
        // with the online-course permission. Other online courses: the first button gets LOOK_BACK
        // with that permission, and the second gets LOOK_COMMENT. Offline courses: only the first
        // button gets LOOK_COMMENT.
        if (data.isIsOnline()) {
            if (data.isIsOE()) {
                setStyle(btnHandle, CourseStyle.LOOK_WARE);
                if (AccountPermission.isOnLineCourse())
                    setStyle(btnHandle2, CourseStyle.LOOK_BACK);
            } else {
                if (AccountPermission.isOnLineCourse())
                    setStyle(btnHandle, CourseStyle.LOOK_BACK);
                setStyle(btnHandle2, CourseStyle.LOOK_COMMENT);
            }
        } else {
            setStyle(btnHandle, CourseStyle.LOOK_COMMENT);
        }

        LabelStyle style = null;
        // Codes 101 to 105 each pick one label style; any other code leaves style null, so
        // setLabel is not called and the label stays hidden.
        switch (data.getPassStatusType()) {
            case 101:
                style = LabelStyle.PASS_WATING;
                break;
            case 102:
                style = LabelStyle.PASS_PASS;
                break;
            case 103:
                style = LabelStyle.PASS_AUTO_PASSS;
                break;
            case 104:
                style = LabelStyle.PASS_REPEAT;
                break;
            case 105:
                style = LabelStyle.PASS_PROXY;
                break;
        }
        if (style != null)
            setLabel(tvLabel, style);
    }

    @Override
    protected CharSequence getDatetimeDes(ClassifyCourse<Course> data) {
        return data.getDayWeek();
    }
}
