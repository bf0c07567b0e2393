/*
 * Shows one LearningTask as a row with a title, a flag icon and an image. bindData picks the title
 * fields and the flag drawable from the task's type code, then hands the image URL to Glide.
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

public class SingleContentViewHolder extends HomepageViewHolder<LearningTask> {

    TextView tvTaskName;
    ImageView ivImg;
    ImageView ivFlag;

    public SingleContentViewHolder(View itemView) {
        super(itemView);
        tvTaskName = itemView.findViewById(R.id.tv_task_name);
        ivImg = itemView.findViewById(R.id.iv_task_img);
        ivFlag = itemView.findViewById(R.id.iv_task_flag);
    }

    @Override
    public void bindData(LearningTask data) {
        super.bindData(data);
        int taskType = data.getTaskType();
        String taskName = "";
        // Types 101 and 102 join level and lesson names with two tabs, so level "L3" and lesson
        // "Unit 2" give "L3\t\tUnit 2"; 107 shows the lesson name alone; any other type shows the
        // test name.
        switch (taskType) {
            case 101:
            case 102:
                taskName = data.getEmeLevelName() + "\t\t" + data.getEmeLessonName();
                break;
            case 107:
                taskName = data.getEmeLessonName();
                break;
            default:
                taskName = data.getTestName();
        }

        tvTaskName.setText(taskName);

        ivFlag.setImageResource(
                taskType == 101
                        ? R.drawable.flag_preview
                        : taskType == 102
                        ? R.drawable.flag_review
                        : taskType == 107 ? R.drawable.flag_clousure_camp : R.drawable.flag_test);

        // Loading into ivImg replaces any earlier request on that view, so a recycled row won't
        // keep the previous task's image; one drawable covers loading, failure and a null URL.
        Glide.with(ivImg).load(data.getImgUrl())
                .error(R.drawable.picture_place_holder)
                .placeholder(R.drawable.picture_place_holder)
                .fallback(R.drawable.picture_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivImg);

    }
}
