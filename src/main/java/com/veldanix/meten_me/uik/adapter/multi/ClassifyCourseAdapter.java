/*
 * Binds Course items to the classified day-grouped list. It maps Course fields to the names,
 * times, teacher data, addresses and online flags the base adapter asks for. It also removes a
 * booked course while keeping the headers consistent, so that no day header is left without
 * courses under it.
 */
package com.veldanix.meten_me.uik.adapter.multi;

import android.text.TextUtils;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.Course;

public class ClassifyCourseAdapter extends ClassifyAdapter<Course> {

    /**
     * Finds the first content item whose arrange course id and book record id both match, and
     * removes it. The header cleanup below runs even when nothing matched.
     */
    public void remove(int arrangeCourseId, int bookRecordId) {
        for (int i = 0; i < getData().size(); i++) {
            CourseMultiItem<Course> course = getData().get(i);
            if (course.getItemType() == CourseMultiItem.TYPE_CONTENT) {
                Course c = course.getData();
                if (c.getArrangeCourseId() == arrangeCourseId && c.getBookRecordId() == bookRecordId) {
                    remove(i);
                    break;
                }
            }
        }
        // If one item is left and it is a header, its day has no courses, so the list becomes
        // empty.
        if (getData().size() == 1) {
            CourseMultiItem<Course> course = getData().get(0);
            if (course.getItemType() == CourseMultiItem.TYPE_DATE_TIME) {
                remove(0);
            }
        } else {
            // Removes the first header that is followed by another header or stands last. Example:
            // in [H1, C1, H2, C2], removing C1 gives [H1, H2, C2], and H1 is removed. Removing C2
            // instead gives [H1, C1, H2], and H2 is removed as the last item. One header at most
            // is removed, which matches the single course removed above.
            for (int i = 0; i < getData().size(); i++) {
                CourseMultiItem<Course> course = getData().get(i);
                if (course.getItemType() == CourseMultiItem.TYPE_DATE_TIME) {
                    if (i + 1 < getData().size()) {
                        CourseMultiItem<Course> course2 = getData().get(i + 1);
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

    @Override
    protected CharSequence getCourseName(Course data) {
        // Without a context, the level name and course name are joined by a NUL character instead
        // of the book_course_name resource.
        if (getContext() != null)
            return getContext().getResources().getString(R.string.book_course_name, data.getProductLevelName(), data.getCourseName());
        else return data.getProductLevelName() + "\0" + data.getCourseName();
    }

    @Override
    protected CharSequence getCourseTime(Course data) {
        return data.getCourseTime();
    }

    @Override
    protected String getTeacherPhoto(Course data) {
        return data.getTeacherAvatar();
    }

    @Override
    protected float getTeacherScore(Course data) {
        return data.getAverageRate();
    }

    @Override
    protected CharSequence getClassAddress(Course data) {
        // Example: branch "A" and classroom "101" give "A-101". If either part is empty, the other
        // is returned alone, even if it is empty as well.
        if (TextUtils.isEmpty(data.getArrangeCourseBranchName())) {
            return data.getClassroomName();
        } else if (TextUtils.isEmpty(data.getClassroomName())) {
            return data.getArrangeCourseBranchName();
        }
        return data.getArrangeCourseBranchName() + "-" + data.getClassroomName();
    }

    @Override
    protected boolean isOnline(Course data) {
        return data.isIsOnline();
    }

    @Override
    protected CharSequence getTeacherName(Course data) {
        // The formatted pair needs both English and Chinese names; otherwise getTeacherName() is
        // used as is.
        if (TextUtils.isEmpty(data.getTeacherEName()) || TextUtils.isEmpty(data.getTeacherCName())) {
            return data.getTeacherName();
        }
        return getContext().getResources().getString(R.string.teacher_name, data.getTeacherEName(), data.getTeacherCName());
    }

    @Override
    protected CharSequence getTeacherName2(Course data) {
        // Second teacher name: null when both parts are empty, the one present part when only one
        // is set, and the teacher_name format when both are set.
        if (TextUtils.isEmpty(data.getCtcn()) && TextUtils.isEmpty(data.getCten())) {
            return null;
        }
        if (TextUtils.isEmpty(data.getCten()) || TextUtils.isEmpty(data.getCtcn())) {
            return !TextUtils.isEmpty(data.getCten()) ? data.getCten() : data.getCtcn();
        }
        return getContext().getResources().getString(R.string.teacher_name, data.getCten(), data.getCtcn());
    }


    @Override
    protected boolean isDoubleTeacher(Course data) {
        return data.isDoubleTeacher();
    }
}
