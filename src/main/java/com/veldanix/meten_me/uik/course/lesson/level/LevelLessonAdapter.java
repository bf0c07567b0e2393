/*
 * Binds each lesson to an item_preview row showing the lesson name and a toggle for completion.
 * The constructor's type chooses whether the preview or the review completion flag drives the
 * toggle. It also takes the adapter library's load-more module.
 */
package com.veldanix.meten_me.uik.course.lesson.level;

import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.Lesson;

public class LevelLessonAdapter extends BaseQuickAdapter<Lesson, BaseViewHolder> implements LoadMoreModule {

    private int mType;

    public LevelLessonAdapter(int type){
        super(R.layout.item_preview);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Lesson item) {
        helper.setText(R.id.tv_class_name,item.getLessonName());
    	// Only LESSON_TYPE_PREVIEW (1) reads the preview flag. Any other value, such as
    	// LESSON_TYPE_REVIEW (2), reads isReviewIsComplete.
    	boolean isComplete = (mType == LevelLessonTaskActivity.LESSON_TYPE_PREVIEW) ? item.isPreviewIsComplete() : item.isReviewIsComplete();
        ToggleButton tbState  = helper.getView(R.id.tb_state);
        tbState.setChecked(isComplete);
    }

    /**
     * Returns true both when the data list is null and when it has no items.
     */
    public boolean isEmpty() {
       return getData() == null ? true : getData().isEmpty();
    }
}
