/*
 * Adapts a list of BookCourse records to the course list built by CourseAdapter, wrapping each
 * record in a CourseMultiItem for the base adapter. refresh replaces the whole list and loadMore
 * appends to it, while remove and the three update methods find a row by object identity and
 * change it in place. On each bind, the base class first fills the shared course fields, and
 * binData here then sets the booking count text and the action button from the record's return
 * code. As a result, an update method that changes the code and rebinds the row also switches the
 * button's style and text.
 */
package com.veldanix.meten_me.uik.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.uik.adapter.multi.CourseMultiItem;

import java.util.ArrayList;
import java.util.List;

public class BookCourseAdapter extends CourseAdapter<BookCourse> {

    /**
     * Registers the action button so taps on it reach the child click listener, in addition to the
     * photo registered by the base constructor.
     */
    public BookCourseAdapter() {
        addChildClickViewIds(R.id.btn_handle);
    }

    /**
     * Unlike the base version, this also treats a null data list as empty.
     */
    @Override
    public boolean isEmpty() {
        return getData() == null || getData().isEmpty();
    }

    /**
     * pos must lie within the current item list; a null list gives null instead of a record.
     */
    public BookCourse getBookCourseItem(int pos) {
        return getData() == null ? null : getData().get(pos).getData();
    }

    /**
     * A null list clears the adapter by installing an empty list; otherwise every record is
     * wrapped in a new CourseMultiItem, in the same order, and the whole list is replaced.
     */
    public void refresh(List<BookCourse> data) {
        if (data == null) {
            setNewData(new ArrayList<>());
        } else {
            List<CourseMultiItem<BookCourse>> items = new ArrayList<>(data.size());
            for (int i = 0; i < data.size(); ++i) {
                items.add(new CourseMultiItem<>(data.get(i)));
            }
            setNewData(items);
        }
    }

    public void loadMore(List<BookCourse> data) {
        // Null or empty pages return before addData, so no change is posted to the list.
        if (data == null || data.isEmpty()) return;
        List<CourseMultiItem<BookCourse>> items =
                new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); ++i) {
            items.add(new CourseMultiItem<>(data.get(i)));
        }
        addData(items);
    }

    /**
     * Matches with ==, so the caller must pass the same BookCourse instance that was added; an
     * equal copy is not found. Only the first match is removed, and nothing happens if none
     * matches.
     */
    public void remove(BookCourse key) {
        for (int i = 0; i < getData().size(); ++i) {
            if (getData().get(i).getData() == key) {
                // With an int argument this resolves to the base adapter's remove by position, not
                // to this method.
                remove(i);
                break;
            }
        }
    }

    /**
     * Sets return code -1, which binData handles in its last branch: no action button and the
     * plain booking count. The record is changed through its own reference, and setData at the
     * same index then rebinds the row.
     */
    public void updateBook(BookCourse info) {
        for (int i = 0; i < getData().size(); ++i) {
            CourseMultiItem<BookCourse> sourceData = getData().get(i);
            if (sourceData.getData() == info) {
                info.setReturnCode(-1);
                setData(i, sourceData);
                break;
            }
        }
    }

    /**
     * Sets code 103, which binData shows with the QUEUE button style and the queue count text;
     * matching works by identity, as in remove.
     */
    public void updateCancelQueue(BookCourse info) {
        for (int i = 0; i < getData().size(); ++i) {
            CourseMultiItem<BookCourse> sourceData = getData().get(i);
            if (sourceData.getData() == info) {
                info.setReturnCode(103);
                setData(i, sourceData);
                break;
            }
        }
    }

    /**
     * Sets code 102, which binData shows with the CANCEL_QUEUE style and the in-queue number.
     */
    public void updateQueue(BookCourse info) {
        for (int i = 0; i < getData().size(); ++i) {
            CourseMultiItem<BookCourse> sourceData = getData().get(i);
            if (sourceData.getData() == info) {
                info.setReturnCode(102);
                setData(i, sourceData);
                break;
            }
        }
    }

    @Override
    protected void binData(BaseViewHolder helper, BookCourse data) {
        super.binData(helper, data);
        // Views are recycled, so each bind first resets the count text to visible and the button
        // to gone. setStyle makes the button visible again only in the 100, 103 and 102 branches.
        // Each visibility change is also passed to the GrowingIO VdsAgent.
        TextView tvBookNum = helper.getView(R.id.tv_book_num);
        tvBookNum.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvBookNum, View.VISIBLE);
        TextView button = helper.getView(R.id.btn_handle);
        button.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(button, View.GONE);

        if (data.getReturnCode() == 100) {
            setStyle(button, CourseStyle.BOOK);
            // For 100, and for any code other than 103 or 102, the text shows current and max
            // booking counts.
            tvBookNum.setText(getResources(helper).getString(R.string.book_num, data.getCurrBookNum(),
                    data.getMaxBookNum()));
        } else if (data.getReturnCode() == 103) {
            setStyle(button, CourseStyle.QUEUE);
            // Fills queue_book_num with current bookings, maximum bookings and the queue count, in
            // that order.
            tvBookNum.setText(getResources(helper).getString(R.string.queue_book_num, data.getCurrBookNum(),
                    data.getMaxBookNum(), data.getBookQueueNum()));
        } else if (data.getReturnCode() == 102) {
            setStyle(button, CourseStyle.CANCEL_QUEUE);
            tvBookNum.setText(getResources(helper).getString(R.string.queue_num, data.getInQueueNum()));
        } else {
            tvBookNum.setText(getResources(helper).getString(R.string.book_num, data.getCurrBookNum(),
                    data.getMaxBookNum()));
        }
    }

    @Override
    protected String getTeacherPhoto(BookCourse data) {
        return data.getTeacherAvatar();
    }

    @Override
    protected float getTeacherScore(BookCourse data) {
        return data.getAverageRate();
    }

    @Override
    protected CharSequence getClassAddress(BookCourse data) {
        return data.getClassroomName();
    }

    @Override
    protected boolean isOnline(BookCourse data) {
        return data.isIsOnline();
    }

    @Override
    protected CharSequence getCourseName(BookCourse data) {
        // With no product level name, only the course name is shown; otherwise the level name and
        // the course name are joined by a '\b' character.
        if (TextUtils.isEmpty(data.getProductLevelName())) return data.getCourseName();
        return data.getProductLevelName() + '\b'+data.getCourseName();
    }

    @Override
    protected CharSequence getCourseTime(BookCourse data) {
        // The day text is prefixed with two '\b' characters and colored with text_normal. The span
        // starts at the end of the course time, so for a 5-character time and a day text of
        // "\b\bMon" it covers [5, 10).
        SpannableStringBuilder text = new SpannableStringBuilder(data.getCourseTime());
        String day = "\b\b" + data.getDayOfWeek();
        text.append(day);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.text_normal)),
                data.getCourseTime().length(),data.getCourseTime().length() + day.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    protected CharSequence getTeacherName(BookCourse data) {
        // Falls back to the single teacher name when either the English or the Chinese name is
        // empty; only when both are present does it format them with teacher_name.
        if (TextUtils.isEmpty(data.getTeacherEName()) ||
                TextUtils.isEmpty(data.getTeacherCName())) {
            return data.getTeacherName();
        }
        return getContext().getResources().getString(R.string.teacher_name, data.getTeacherEName(),
                data.getTeacherCName());
    }

    @Override
    protected CharSequence getTeacherName2(BookCourse data) {
        // Both co-teacher names empty gives null, which getMajorTeacher turns into no major
        // teacher. If exactly one is present, that one is returned; if both are present, they are
        // formatted with teacher_name, English name first.
        if (TextUtils.isEmpty(data.getCtcn()) && TextUtils.isEmpty(data.getCten())) return null;

        if (TextUtils.isEmpty(data.getCten()) || TextUtils.isEmpty(data.getCtcn()))
            return TextUtils.isEmpty(data.getCten()) ? data.getCtcn() : data.getCten();

        return getContext().getResources().getString(R.string.teacher_name, data.getCten(),
                data.getCtcn());
    }

    @Override
    protected boolean isDoubleTeacher(BookCourse data) {
        return data.isDoubleTeacher();
    }
}
