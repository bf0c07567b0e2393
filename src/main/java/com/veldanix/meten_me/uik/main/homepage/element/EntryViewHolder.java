/*
 * Wires the home page's shortcut entries to their screens and decides which of the timetable and
 * learning plan entries are visible. The constructor attaches one click listener per entry. Each
 * listener reports the click to VdsAgent and then calls
 * ActivityNavigationUtils.checkOpenAndNavigation, stopping if it returns true. Otherwise it opens
 * a screen and, except for the timetable entry, records an event code with UmentEventManager.
 * bindData runs later with the account's Right list and changes only the timetable and plan
 * entries.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.web.route.RouteKeys;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.course.lesson.level.LevelLessonTaskActivity;
import com.veldanix.meten_me.uik.course.lesson.test.LessonTestActivity;
import com.veldanix.meten_me.uik.hello.table.HelloTimeTableActivity;
import com.veldanix.meten_me.uik.lecture.LectureActivity;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;
import com.veldanix.meten_me.uik.p.learningplan.LearningPlanActivity;
import com.veldanix.meten_me.uik.p.web.mycomment.MyCommentActivity;
import com.veldanix.meten_me.uik.timetable.TimeTableActivity;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

public class EntryViewHolder extends HomepageViewHolder<List<Right>> {
    public EntryViewHolder(View itemView) {
        super(itemView);
        // Captured once: most listeners below open screens and log events with the item view's
        // context, while the timetable listener uses the clicked view's context.
        final Context context = itemView.getContext();


        //课表
        itemView.findViewById(R.id.layout_timetable).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // A true result ends the click here, before any navigation or event logging; every
            // listener in this class starts with this same guard.
            if (ActivityNavigationUtils.checkOpenAndNavigation(v.getContext()))
                return;
            // Unlike the other entries, no UmentEventManager event is added here; the string is
            // passed to TimeTableActivity instead. The Hello product has its own timetable.
            if (KAccountManger.isHello()) {
                HelloTimeTableActivity.quickStart(v.getContext());
                return;
            }
            TimeTableActivity.quickStart(v.getContext(), "140020");
        });

        //预习
        itemView.findViewById(R.id.layout_preview).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext()))
                return;
            LevelLessonTaskActivity.quickPreviewStart(context);
            UmentEventManager.addEvent(context, "101001");
        });

        //复习
        itemView.findViewById(R.id.layout_homework).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext()))
                return;
            LevelLessonTaskActivity.quickReviewStart(context);
            UmentEventManager.addEvent(context, "102001");
        });

        //测验
        itemView.findViewById(R.id.layout_test).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext()))
                return;
            LessonTestActivity.quickStartFromPreson(context);
            UmentEventManager.addEvent(context, "100001");
        });

        //评测
        itemView.findViewById(R.id.layout_estimate).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext()))
                return;
            // The page address goes into a Bundle under RouteKeys.URL.name(), so the receiving
            // screen must read it with that same enum name as the key.
            Bundle bundle = new Bundle();
            String mCommentUrl = "https://portal.example/Page/myrate.html?type=myrate";
            bundle.putString(RouteKeys.URL.name(), mCommentUrl);
            UsualTools.jumpActivity(context, MyCommentActivity.class, bundle);
            UmentEventManager.addEvent(context, "104001");
        });

        //学习计划
        itemView.findViewById(R.id.layout_plan).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext()))
                return;
            UsualTools.jumpActivity(context, LearningPlanActivity.class);
            UmentEventManager.addEvent(context, "103001");
        });

        //讲座
        itemView.findViewById(R.id.layout_lecture).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext()))
                return;
            LectureActivity.quickStart(context);
            UmentEventManager.addEvent(context, "150001");
        });


    }

    @Override
    public void bindData(List<Right> data) {
        super.bindData(data);
        // Timetable and plan are never shown together. With timetable permission in data,
        // timetable shows and plan hides. Without it, timetable hides and plan shows only if
        // AccountPermission.isPlane() is true, so both can end up hidden.
        if (AccountPermission.isTimeTable(data)) {
            View timetable = itemView.findViewById(R.id.layout_timetable);
            timetable.setVisibility(View.VISIBLE);
            // Each setVisibility is paired with VdsAgent.onSetViewVisibility using the same value;
            // keep both calls in step when changing a visibility here.
            VdsAgent.onSetViewVisibility(timetable, View.VISIBLE);
            View plan = itemView.findViewById(R.id.layout_plan);
            plan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(plan, View.GONE);
        } else {
            View timetable = itemView.findViewById(R.id.layout_timetable);
            timetable.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(timetable, View.GONE);
            View plan = itemView.findViewById(R.id.layout_plan);
            // isPlane takes no argument, so unlike isTimeTable it does not read the Right list
            // passed to bindData.
            if (AccountPermission.isPlane()) {
                plan.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(plan, View.VISIBLE);
            } else {
                plan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(plan, View.GONE);
            }
        }

    }
}
