/*
 * Binds each preview or review TaskItem to an item_current_p_r row, showing the level and lesson
 * names and loading the item image. LoadMoreModule gives the adapter the load-more module that the
 * fragment pages with.
 */
package com.veldanix.meten_me.uik.course.lesson.task.f;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.TaskItem;

class CurrentTaskAdapter extends BaseQuickAdapter<TaskItem, BaseViewHolder> implements LoadMoreModule {

    public CurrentTaskAdapter() {
        super(R.layout.item_current_p_r);
        // Only btn_start is registered, so only taps on it reach the fragment's item child click
        // listener.
        addChildClickViewIds(R.id.btn_start);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaskItem item) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getEmeLevelName() + "\t\t\t" + item.getEmeLessonName());
        MetenImageLoader.display(ivPic, item.getImgUrl());
    }

}
