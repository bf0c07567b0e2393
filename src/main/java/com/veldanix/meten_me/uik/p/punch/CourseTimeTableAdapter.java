/*
 * Binds each CourseTimeTable to one row of a list layout by filling four text views from the
 * item's fields. setData swaps in a whole new list, and isEmpty reports on whatever list the
 * adapter currently holds.
 */
package com.veldanix.meten_me.uik.p.punch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.punch.CourseTimeTable;

import java.util.List;

public class CourseTimeTableAdapter extends BaseQuickAdapter<CourseTimeTable, BaseViewHolder> {

    public CourseTimeTableAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The whole list is replaced through the base adapter's setNewData, not appended to.
     */
    public void setData(List<CourseTimeTable> list) {
        this.setNewData(list);
    }

    public boolean isEmpty() {
        return this.getData().isEmpty();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTimeTable item) {

        // Class and teacher labels each join two fields with a hyphen, so level "A1" and course
        // "Grammar" show as "A1-Grammar"; a null field is shown as the text "null" by string
        // concatenation.
        helper
                .setText(R.id.item_tv_class_name, item.getProductLevel() + "-" + item.getCourseName())
                .setText(R.id.item_tv_class_time,item.getCurseTime())
                .setText(R.id.item_tv_teacher_name, item.getTeacherEName() + "-" + item.getTeacherCName())
                .setText(R.id.item_tv_center, item.getCourseAddr());
    }
}
