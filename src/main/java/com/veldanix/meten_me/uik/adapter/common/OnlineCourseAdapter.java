/*
 * Shows online BookCourse rows, each read from its CourseMultiItem wrapper, with no classroom
 * address.
 */
package com.veldanix.meten_me.uik.adapter.common;

import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.uik.adapter.BookCourseAdapter;

public class OnlineCourseAdapter extends BookCourseAdapter {

    @Override
    public boolean isEmpty() {
        return getData() == null || getData().isEmpty();
    }

    @Override
    public BookCourse getItemData(int position) {
        return getItem(position).getData();
    }

    /**
     * Null here means online rows display no class address line.
     */
    @Override
    protected CharSequence getClassAddress(BookCourse data) {
        return null;
    }
}
