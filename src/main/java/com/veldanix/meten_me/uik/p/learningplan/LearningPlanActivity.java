/*
 * Lists the user's study plans from GetLearnPlanTask in a RecyclerView and opens a plan's URL in
 * the web screen when it is tapped. load shows a progress state, then the list, an empty state or
 * an error state; both the empty and the error state retry by calling load again. Callbacks return
 * early once Utils.isValid rejects the activity, and onDestroy cancels the task.
 */
package com.veldanix.meten_me.uik.p.learningplan;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.updateplugin.util.Utils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.LearnPlan;
import com.veldanix.meten_me.nettask.task.p.GetLearnPlanTask;
import com.veldanix.meten_me.nettask.taskimp.p.GetLearnPlanTaskImp;
import com.veldanix.meten_me.util.MetenUtil;

import java.util.List;

/**
 * 学习计划: the user's study plans, one per level; a tap opens the plan's page.
 */
public class LearningPlanActivity extends BaseActivity {

    private final GetLearnPlanTask mTask = new GetLearnPlanTaskImp();
    private MultiStateHelper multiStateHelper;
    private BaseQuickAdapter<LearnPlan, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_plan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        multiStateHelper = new MultiStateHelper((MultiStateView) findViewById(R.id.multiStateView));
        mAdapter = new BaseQuickAdapter<LearnPlan, BaseViewHolder>(R.layout.item_learning_plan) {
            @Override
            protected void convert(BaseViewHolder holder, LearnPlan plan) {
                holder.setText(R.id.tv_name, plan.getStudyPlanName())
                        .setText(R.id.tv_time, plan.getCreateTime())
                        .setGone(R.id.tv_current, !plan.isIsCurrentLevel());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LearnPlan plan = mAdapter.getItem(position);
            // Uses the same jumpToWeb flags as the booking need entry, with -1 where
            // MessageActivity passes a message id.
            MetenUtil.jumpToWeb(this, plan.getStudyPlanUrl(), plan.getStudyPlanName(), true, false, false, -1);
        });
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        load();
    }

    private void load() {
        // Every call, retries included, replaces the current state with the progress view until a
        // callback arrives.
        multiStateHelper.showProgress();
        mTask.get(new OnResultListener<List<LearnPlan>, NetworkError>() {
            @Override
            public void onSuccess(List<LearnPlan> plans) {
                // A result arriving when Utils.isValid rejects this activity is dropped, so no
                // view of a closed screen is updated.
                if (!Utils.isValid(LearningPlanActivity.this)) return;
                mAdapter.setNewData(plans);
                // Emptiness is read from the adapter after setNewData, not from plans.
                if (mAdapter.getData().isEmpty()) {
                    multiStateHelper.showEmpty("暂无学习计划", v -> load());
                } else {
                    multiStateHelper.showContent();
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (!Utils.isValid(LearningPlanActivity.this)) return;
                // The error message is shown with a retry that reloads the whole list.
                multiStateHelper.showErrorState(error.getMessage(), v -> load());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTask.cancel();
    }
}
