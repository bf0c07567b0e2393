/*
 * Lists bookable courses, optionally headed by one branch row. setBranch stores the branch, and
 * the next refresh puts it first, followed by one content item per BookCourse. The branch row uses
 * its own address layout and opens a map screen when tapped. Because of that header, a list
 * holding only the branch counts as empty, and getItemData returns null at the header position.
 */
package com.veldanix.meten_me.uik.adapter.common;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.uik.adapter.BookCourseAdapter;
import com.veldanix.meten_me.uik.adapter.multi.CourseMultiItem;
import com.veldanix.meten_me.uik.map.BaiduMapActivity;

import java.util.ArrayList;
import java.util.List;

public class BookIndexAdapter extends BookCourseAdapter {

    private boolean isAll = false;

    public BookIndexAdapter() {
        addItemType(CourseMultiItem.TYPE_ADDRESS, R.layout.item_book_course_address);
    }

    /**
     * With isAll true, course times use the superclass's formatting instead of the raw
     * getCourseTime() value.
     */
    public BookIndexAdapter(boolean isAll) {
        this();
        this.isAll = isAll;
    }

    @Override
    public boolean isEmpty() {
        if (getData() == null || getData().isEmpty()) {
            return true;
        }
        // A branch header with no courses after it (one item in all) is treated as empty.
        if (mBranch != null && getData().size() == 1) {
            return true;
        }
        return false;
    }

    private CourseMultiItem<BookCourse> mBranch;

    /**
     * Only wraps the branch; the shown list does not change until refresh rebuilds it with this
     * header.
     */
    public void setBranch(Branch branch) {
        this.mBranch = new CourseMultiItem<>(branch);
    }

    @Override
    public BookCourse getItemData(int positon) {
        return getItem(positon).getData();
    }

    /**
     * Rebuilds the whole list from data, which must not be null. Example: with a branch set and 3
     * courses, the list gets 4 items, with the branch first.
     */
    @Override
    public void refresh(List<BookCourse> data) {
        List<CourseMultiItem<BookCourse>> items = new ArrayList<>(data.size());
        if (mBranch != null) {
            items.add(mBranch);
        }
        for (int i = 0; i < data.size(); i++) {
            items.add(new CourseMultiItem<>(data.get(i)));
        }
        setNewData(items);
    }

    @Override
    protected void binAddress(BaseViewHolder helper, Branch data) {
        super.binAddress(helper, data);
        // The listener is set on every bind, so it captures the branch that this reused row
        // currently shows.
        helper.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            BaiduMapActivity.quickStart(v.getContext(),
                    data.getLongitude(), data.getLatitude(),
                    data.getAdress());
        });
    }

    @Override
    protected CharSequence getCourseTime(BookCourse mCourse) {
        if (isAll)
            return super.getCourseTime(mCourse);
        else return mCourse.getCourseTime();
    }
}
