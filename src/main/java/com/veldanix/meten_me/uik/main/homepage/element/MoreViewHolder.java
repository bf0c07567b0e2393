/*
 * Makes the whole row a link to CurrentMoreTaskActivity, behind
 * ActivityNavigationUtils.checkOpenAndNavigation: a true result stops the click before any
 * navigation. The row binds no data.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.course.lesson.task.CurrentMoreTaskActivity;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

/**
 * @Desription: 所有任务跳转
 */
public class MoreViewHolder extends HomepageViewHolder {
    public MoreViewHolder(View itemView) {
        super(itemView);
        // The listener sits on itemView itself, so a tap anywhere on the row counts.
        itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext()))
                return;

            CurrentMoreTaskActivity.quickStart(v.getContext());

        });
    }
}
