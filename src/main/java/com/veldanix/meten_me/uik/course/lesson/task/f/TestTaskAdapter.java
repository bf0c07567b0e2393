/*
 * Binds each test TaskItem to an item_maincourse_test row that shows only the test name, with the
 * lock icon and accuracy text hidden.
 */
package com.veldanix.meten_me.uik.course.lesson.task.f;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.TaskItem;

class TestTaskAdapter extends BaseQuickAdapter<TaskItem, BaseViewHolder> implements LoadMoreModule {

    public TestTaskAdapter() {
        super(R.layout.item_maincourse_test);
        // Both views pass their taps to the fragment's item child click listener, which checks for
        // these ids.
        addChildClickViewIds(R.id.layout_test, R.id.tv_label);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaskItem item) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getTestName());
        holder.setGone(R.id.iv_lock, true)
                .setGone(R.id.tv_accuracy, true);
    }

}
