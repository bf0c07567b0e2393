/*
 * Adapts the shared BookCourseAdapter rows for bag courses. Each row reads its BookCourse from a
 * CourseMultiItem wrapper and shows no class address. A label is added that shows the course's
 * book number whenever that number is positive.
 */
package com.veldanix.meten_me.uik.adapter.common;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.uik.adapter.BookCourseAdapter;

public class BagCourseAdapter extends BookCourseAdapter {

    /**
     * Format string with one integer placeholder, %1$d, which binData fills with getBookNumber().
     */
    private String numFormat = "已上%1$d次";

    @Override
    public boolean isEmpty() {
        return getData() == null || getData().isEmpty();
    }

    @Override
    public BookCourse getItemData(int position) {
        return getItem(position).getData();
    }

    @Override
    protected void binData(BaseViewHolder helper, BookCourse data) {
        super.binData(helper, data);
        TextView textView = helper.getView(R.id.tv_label);
        // Both branches set visibility because row views are reused. With getBookNumber() of 3,
        // the label shows the format filled with 3, in opaque red (0xffff0000) on a transparent
        // background. With 0 or less the label is GONE. Each change is also passed to VdsAgent.
        if (data.getBookNumber() > 0) {
            textView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(textView, View.VISIBLE);
            textView.setBackgroundResource(android.R.color.transparent);
            textView.setTextColor(0xffff0000);
            textView.setText(String.format(numFormat, data.getBookNumber()));
        } else {
            textView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView, View.GONE);
        }
    }

    /**
     * Returning null leaves these rows without any class address text.
     */
    @Override
    protected CharSequence getClassAddress(BookCourse data) {
        return null;
    }
}
