/*
 * Applies the same teacher name rules as CourseAdapter and BookCourseAdapter directly to Course
 * records, through static methods. getMajorTeacher and getAssistantTeacher split a double-teacher
 * course into a major line (second teacher) and an assistant line (first teacher). A
 * single-teacher course gets only a major line.
 */
package com.veldanix.meten_me.uik.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.Course;

public class CourseTextUtils {

    public static CharSequence getMajorTeacher(Context context, Course data) {
        if (isDoubleTeacher(data)) {
            CharSequence teacherName2 = getTeacherName2(context, data);
            return TextUtils.isEmpty(teacherName2) ? null :
                    context.getResources().getString(R.string.major_teacher, teacherName2);
        }
        return getTeacherName(context, data);
    }

    public static CharSequence getAssistantTeacher(Context context, Course data) {
        if (isDoubleTeacher(data)) {
            return context.getResources().getString(R.string.assistant_teacher,
                    getTeacherName(context, data));
        }
        return null;
    }

    /**
     * Both the English and the Chinese name must be present to format with teacher_name; otherwise
     * the plain teacher name is returned.
     */
    private static CharSequence getTeacherName(Context context, Course data) {
        if (TextUtils.isEmpty(data.getTeacherEName()) ||
                TextUtils.isEmpty(data.getTeacherCName())) {
            return data.getTeacherName();
        }
        return context.getResources().getString(R.string.teacher_name, data.getTeacherEName(),
                data.getTeacherCName());
    }

    private static CharSequence getTeacherName2(Context context, Course data) {
        // Returns null when both co-teacher names are empty, the one present when only one is, and
        // both formatted together when both exist.
        if (TextUtils.isEmpty(data.getCtcn()) && TextUtils.isEmpty(data.getCten())) return null;
        if (TextUtils.isEmpty(data.getCten()) || TextUtils.isEmpty(data.getCtcn()))
            return TextUtils.isEmpty(data.getCten()) ? data.getCtcn() : data.getCten();

        return context.getResources().getString(R.string.teacher_name, data.getCten(),
                data.getCtcn());
    }

    public static boolean isDoubleTeacher(Course data) {
        return data.isDoubleTeacher();
    }

    public static String getCourseName(Context context, Course data) {
        // With a Context, the level and course names are formatted with book_course_name; without
        // one, they are joined by a '\0' character.
        if (context != null) {
            return context.getResources().getString(R.string.book_course_name, data.getProductLevelName(),
                    data.getCourseName());
        }
        return data.getProductLevelName() + '\0' + data.getCourseName();
    }
}
