/*
 * Binds a teacher's bookable BookCourse rows grouped by day. The return code on each BookCourse
 * decides the button style and the count text. The update methods change that code on the very
 * instance held in the list and call setData, so the row rebinds in its new state. remove takes
 * out a course the same way ClassifyCourseAdapter does, dropping any header left empty. All
 * lookups compare by reference, so callers must pass the object taken from this adapter's data.
 */
package com.veldanix.meten_me.uik.adapter.multi;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.uik.adapter.CourseStyle;

public class TeacherCourseAdapter extends ClassifyAdapter<BookCourse> {

    public TeacherCourseAdapter() {
        // Only the action button is registered, so its taps reach the child-click listener.
        addChildClickViewIds(R.id.btn_handle);
    }

    @Override
    protected void binData(BaseViewHolder helper, BookCourse data) {
        super.binData(helper, data);
        TextView tvBookNum = helper.getView(R.id.tv_book_num);
        // The count text is always shown; the button only for return codes 100, 102 and 103.
        tvBookNum.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvBookNum, View.VISIBLE);

        TextView btnHandle = helper.getView(R.id.btn_handle);
        btnHandle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btnHandle, View.VISIBLE);
        // Code 100 shows BOOK and current over maximum bookings. Code 103 shows QUEUE and adds the
        // queue count. Code 102 shows CANCEL_QUEUE and only the caller's in-queue number. Any
        // other code keeps the booking count and hides the button again.
        if (data.getReturnCode() == 100) {
            setStyle(btnHandle, CourseStyle.BOOK);
            tvBookNum.setText(getResources(helper).getString(R.string.book_num, data.getCurrBookNum(), data.getMaxBookNum()));
        } else if (data.getReturnCode() == 103) {
            setStyle(btnHandle, CourseStyle.QUEUE);
            tvBookNum.setText(getResources(helper).getString(R.string.queue_book_num, data.getCurrBookNum(), data.getMaxBookNum(), data.getBookQueueNum()));
        } else if (data.getReturnCode() == 102) {//已排队
            setStyle(btnHandle, CourseStyle.CANCEL_QUEUE);
            tvBookNum.setText(getResources(helper).getString(R.string.queue_num, data.getInQueueNum()));
        } else {
            tvBookNum.setText(getResources(helper).getString(R.string.book_num, data.getCurrBookNum(), data.getMaxBookNum()));
            btnHandle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(btnHandle, View.GONE);
        }
    }


    /**
     * Matches by reference, not by field values, so an equal copy of a course is not found.
     */
    public void remove(BookCourse data) {
        for (int i = 0; i < getData().size(); i++) {
            CourseMultiItem<BookCourse> course = getData().get(i);
            if (course.getItemType() == CourseMultiItem.TYPE_CONTENT) {
                BookCourse c = course.getData();
                if (data == c) {
                    remove(i);
                    break;
                }
            }
        }
        // Header cleanup: with one item left that is a header, the list empties. Otherwise the
        // first header followed by another header, or standing last, is removed. Example: [H1, C1,
        // H2, C2] minus C1 leaves H1 before H2, so H1 goes.
        if (getData().size() == 1) {
            CourseMultiItem<BookCourse> course = getData().get(0);
            if (course.getItemType() == CourseMultiItem.TYPE_DATE_TIME) {
                remove(0);
            }
        } else {
            for (int i = 0; i < getData().size(); i++) {
                CourseMultiItem<BookCourse> course = getData().get(i);
                if (course.getItemType() == CourseMultiItem.TYPE_DATE_TIME) {
                    if (i + 1 < getData().size()) {
                        CourseMultiItem<BookCourse> course2 = getData().get(i + 1);
                        if (course2.getItemType() == CourseMultiItem.TYPE_DATE_TIME) {
                            remove(i);
                            break;
                        }
                    } else {
                        remove(i);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Return code -1 matches no code branch in binData, so the button is hidden and the count
     * shown on rebind.
     */
    public void updateBook(BookCourse data) {
        // Scans every item, header or content; headers have null data and never match a non-null
        // course.
        for (int i = 0; i < getData().size(); i++) {
            CourseMultiItem<BookCourse> course = getData().get(i);
            if (course.getData() == data) {
                data.setReturnCode(-1);
                setData(i, course);
                break;
            }
        }
    }

    /**
     * Sets 103 so the rebind shows the QUEUE button again with the queue counts.
     */
    public void updateCancelQueue(BookCourse data) {
        for (int i = 0; i < getData().size(); i++) {
            CourseMultiItem<BookCourse> course = getData().get(i);
            if (course.getData() == data) {
                data.setReturnCode(103);
                setData(i, course);
                break;
            }
        }
    }

    /**
     * Sets 102 so the rebind shows CANCEL_QUEUE and the in-queue number.
     */
    public void updateQueue(BookCourse data) {
        for (int i = 0; i < getData().size(); i++) {
            CourseMultiItem<BookCourse> course = getData().get(i);
            if (course.getData() == data) {
                data.setReturnCode(102);
                setData(i, course);
                break;
            }
        }
    }

    @Override
    protected CharSequence getCourseName(BookCourse data) {
        // With no level name, only the course name is shown; otherwise the level and the course
        // name are joined by a backspace character.
        if (TextUtils.isEmpty(data.getProductLevelName())) {
            return data.getCourseName();
        } else {
            return data.getProductLevelName() + "\b" + data.getCourseName();
        }
    }

    @Override
    protected CharSequence getCourseTime(BookCourse data) {
        // Appends two backspace characters and the day of week, then colors only that suffix.
        // Example: a course time of 11 characters and a day of "Fri" give a 5-character suffix, so
        // the span covers indexes 11 to 16. getCourseTime() must not be null, since its length
        // sets the span bounds.
        SpannableStringBuilder builder = new SpannableStringBuilder(data.getCourseTime());
        String end = "\b\b" + data.getDayOfWeek();
        builder.append(end);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_normal)), data.getCourseTime().length(), data.getCourseTime().length() + end.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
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
        // Same joining as ClassifyCourseAdapter, using getBranchName(): both parts give
        // branch-classroom, and otherwise the non-empty one is returned.
        if (TextUtils.isEmpty(data.getBranchName())) {
            return data.getClassroomName();
        } else if (TextUtils.isEmpty(data.getClassroomName())) {
            return data.getBranchName();
        }
        return data.getBranchName() + "-" + data.getClassroomName();
    }

    @Override
    protected boolean isOnline(BookCourse data) {
        return data.isIsOnline();
    }

    @Override
    protected CharSequence getTeacherName(BookCourse data) {
        // Both English and Chinese names are needed for the teacher_name format; otherwise
        // getTeacherName() is returned.
        if (TextUtils.isEmpty(data.getTeacherEName()) || TextUtils.isEmpty(data.getTeacherCName())) {
            return data.getTeacherName();
        }
        return getContext().getResources().getString(R.string.teacher_name, data.getTeacherEName(), data.getTeacherCName());
    }

    @Override
    protected CharSequence getTeacherName2(BookCourse data) {
        // Null when both parts are empty, the single present part when only one is set, and both
        // formatted otherwise.
        if (TextUtils.isEmpty(data.getCtcn()) && TextUtils.isEmpty(data.getCten())) {
            return null;
        }
        if (TextUtils.isEmpty(data.getCten()) || TextUtils.isEmpty(data.getCtcn())) {
            return !TextUtils.isEmpty(data.getCten()) ? data.getCten() : data.getCtcn();
        }
        return getContext().getResources().getString(R.string.teacher_name, data.getCten(), data.getCtcn());
    }

    @Override
    protected boolean isDoubleTeacher(BookCourse data) {
        return data.isDoubleTeacher();
    }

}
