/*
 * Binds one LearningTask to a homepage row. Its title and flag icon are chosen by task type, and
 * its image is loaded by Glide. One placeholder covers loading, failure and a null URL, and
 * DiskCacheStrategy.ALL caches both the source and the resized image.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.LearningTask;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

public class ContentViewHolder extends HomepageViewHolder<LearningTask>{
    TextView tvTaskName;
    ImageView ivImg, ivFlag;

    public ContentViewHolder(View itemView) {
        super(itemView);
        tvTaskName = itemView.findViewById(R.id.tv_task_name);
        ivImg = (ImageView) itemView.findViewById(R.id.iv_task_img);
        ivFlag = (ImageView) itemView.findViewById(R.id.iv_task_flag);
    }

    @Override
    public void bindData(LearningTask task) {
        super.bindData(task);
        // The task must be non-null, because getTaskType is called without a check.
        int taskType = task.getTaskType();
        String taskName;
        // 101: preview, 102: review, 107: closure camp, others: test
        if (taskType == 101 || taskType == 102) {
            // Example: level "L3" and lesson "Unit 5" give "L3", two tabs, then "Unit 5".
            taskName = task.getEmeLevelName()+"\t\t"+task.getEmeLessonName();
        } else if (taskType == 107) {
            taskName = task.getEmeLessonName();
        } else {
            // Any type other than 101, 102 and 107 uses the test name here and the test flag
            // below.
            taskName = task.getTestName();
        }
        tvTaskName.setText(taskName);

        // Follows the same type split as the title, so each task's flag matches its name source.
        if (taskType == 101) {
            ivFlag.setImageResource(R.drawable.flag_preview);
        } else if (taskType == 102) {
            ivFlag.setImageResource(R.drawable.flag_review);
        } else if (taskType == 107) {
            ivFlag.setImageResource(R.drawable.flag_clousure_camp);
        } else {
            ivFlag.setImageResource(R.drawable.flag_test);
        }

        Glide.with(ivImg).load(task.getImgUrl()).error(R.drawable.picture_place_holder).placeholder(R.drawable.picture_place_holder).fallback(R.drawable.picture_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImg);
    }
}
