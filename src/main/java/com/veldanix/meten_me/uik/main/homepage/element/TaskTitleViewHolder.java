/*
 * Header for the current task list: it shows the task count and a "more" button that opens
 * CurrentMoreTaskActivity. The button uses the same checkOpenAndNavigation guard as the other home
 * page rows.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.course.lesson.task.CurrentMoreTaskActivity;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

public class TaskTitleViewHolder extends HomepageViewHolder<Integer> {

    private TextView tvTaskNum;

    public TaskTitleViewHolder(View itemView) {
        super(itemView);
        tvTaskNum = itemView.findViewById(R.id.tv_current_task_number);
        itemView.findViewById(R.id.btn_current_task_more).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ActivityNavigationUtils.checkOpenAndNavigation(v.getContext()))
                return;

            CurrentMoreTaskActivity.quickStart(v.getContext());


        });

    }

    @Override
    public void bindData(Integer data) {
        // data is auto-unboxed, so a null Integer throws NullPointerException. A count of 3 shows
        // "3", while zero or a negative count hides the number with INVISIBLE, which unlike GONE
        // keeps its space in the layout.
        if (data > 0) {
            tvTaskNum.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTaskNum, View.VISIBLE);
            tvTaskNum.setText(String.valueOf(data));
        } else {
            tvTaskNum.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvTaskNum, View.INVISIBLE);
        }
    }
}
