/*
 * Fills the home page's booking area with one of three layouts: a "no course" view, the current
 * booked-course card, or a monthly teacher-rating card. setBookCourseData picks the layout. With
 * neither value it shows "no course", with only a teacher it shows the rating, and with both it
 * shows the rating only when isShow finds the day not yet marked in SharedPreferences.
 * showTeacherMark marks the day through save. mCurrentLayoutResId and mCurrentView remember the
 * layout on screen, so a repeated choice reuses the inflated views instead of inflating them
 * again. monthEvaluateComplete removes a finished rating and binds again, and the loading and
 * error methods switch the MultiStateView around the content.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome.element;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.uik.adapter.CourseTextHandle;
import com.veldanix.meten_me.uik.adapter.CourseTextUtils;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;
import com.veldanix.meten_me.uik.timetable.TimeTableActivity;
import com.veldanix.meten_me.uik.timetable.monthmark.grade.MonthGradeActivity;
import com.veldanix.meten_me.uik.widget.drawable.GravityTopDrawable;
import com.veldanix.meten_me.uik.widget.drawable.TeacherDrawable2;
import com.veldanix.meten_me.uik.widget.drawable.TeacherHostDrawable;

import java.util.Calendar;

@Deprecated
public class BookViewHolder extends HomepageViewHolder<TwoCouple<HomepageCourse, MonthTeacher>> {
    private ViewGroup mBookContentLayout;
    /**
     * Built once in the constructor; the other drawables below are created lazily on first use and
     * then reused across binds.
     */
    private GravityTopDrawable mClassRoomDrawable;
    private GravityTopDrawable mTeacherDrawable;
    private TeacherHostDrawable mHostTeacherDrawable;
    private TeacherDrawable2 mTeacherDrawable2;
    private Drawable mDoubleTeacherMark;
    private Context mContext;
    private MultiStateHelper multiStateHelperBook;

    public BookViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mClassRoomDrawable = new GravityTopDrawable(itemView.getResources().getDrawable(R.drawable.ic_location));
        mBookContentLayout = itemView.findViewById(R.id.layout_book_content);
        MultiStateView multiStateView = itemView.findViewById(R.id.multiStateView_book);
        multiStateHelperBook = new MultiStateHelper(multiStateView);
    }

    @Override
    public void bindData(TwoCouple<HomepageCourse, MonthTeacher> data) {
        // A null pair is treated like both values missing, which shows the "no course" layout.
        if (data != null) {
            setBookCourseData(data.valueA, data.valueB);
        } else {
            setBookCourseData(null, null);
        }
    }

    public void showBookCourseLoading() {
        multiStateHelperBook.showProgress();
    }

    public void showBooKCourseError(String errorMsg, View.OnClickListener listener) {
        // The error state appears only when nothing has been bound yet; once a course or a teacher
        // is stored, the content stays visible.
        if (mCourse == null && mTeacher == null) {
            multiStateHelperBook.showErrorState(errorMsg, listener);
        } else {
            //有老师号 或者 课程返回了都按照正常显示
            multiStateHelperBook.showContent();
        }
    }

    /**
     * The last bound values, which the error handling and monthEvaluateComplete read back.
     */
    private HomepageCourse mCourse;
    private MonthTeacher mTeacher;

    /**
     * 约课 tab 数据
     */
    private void setBookCourseData(HomepageCourse courseData, MonthTeacher teacherData) {
        this.mCourse = courseData;
        this.mTeacher = teacherData;
        // Content is made visible before a layout is chosen, so any loading or error state is
        // replaced.
        multiStateHelperBook.showContent();
        if (courseData == null && teacherData == null) {
            showNoBookCourse();
        } else if (courseData == null) {
            if (teacherData != null)
                showTeacherMark(teacherData);
        } else if (teacherData == null || !isShow()) {
            showCurrentCourse(courseData);
        } else {
            showTeacherMark(teacherData);
        }
    }

    public void monthEvaluateComplete(String gradePushDetailId) {
        // Matches on the push-detail id; on a match, the rating is dropped and binding again falls
        // back to the course card or the "no course" view.
        if (mTeacher != null && TextUtils.equals(gradePushDetailId, mTeacher.getGardePushDetailId())) {
            //隐藏老师号
            mTeacher = null;
            setBookCourseData(mCourse, null);
        }
    }

    public static final String SP_NAME = "sp";
    /**
     * Created with the holder and never reset here, so it keeps reporting the time at which it was
     * created.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * 每天是否第一次显示老师评分
     *
     * @return 判断是否是一次显示老师号，每天至少显示一次
     */
    private boolean isShow() {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Only the day of the month is compared. With nothing saved, the default -1 never equals 1
        // to 31, so the first check returns true; with 12 saved and day 12 read, it returns false.
        return day != sp.getInt("day", -1);
    }

    /**
     * 记录当前的号是否被显示过，避免每次从学中心到伴学，每天只显示一次
     */
    private void save() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // commit writes synchronously, so the mark is stored before the next isShow check.
        sp.edit().putInt("day", day).commit();
    }

    private int mCurrentLayoutResId;
    private View mCurrentView;

    /**
     * not buy vip course .
     */
    private void showNoBookCourse() {
        // Already showing this layout, so nothing needs to change.
        if (mCurrentLayoutResId == R.layout.layout_book_vip_none)
            return;
        mBookContentLayout.removeAllViews();
        // With a non-null root, inflate attaches the layout and returns that root, so mCurrentView
        // is the container itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_book_vip_none, mBookContentLayout);
        mCurrentLayoutResId = R.layout.layout_book_vip_none;
        mCurrentView = view;
    }

    private void navigationToTimetable(Context context) {
        TimeTableActivity.quickStart(context, "140020");
    }

    /**
     * show the current booked course.
     */
    private void showCurrentCourse(HomepageCourse courseData) {
        View view;
        // The same layout as before, so its views are reused and only their contents are updated
        // below.
        if (mCurrentLayoutResId == R.layout.layout_book_current_vip_course) {
            view = mCurrentView;
        } else {
            mBookContentLayout.removeAllViews();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_book_current_vip_course, mBookContentLayout);
        }
        // Set again on every bind; because of the inflate behaviour above, it lands on the
        // container, so tapping anywhere on the card opens the timetable.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                navigationToTimetable(context);
            }
        });

        ImageView ivPhoto = view.findViewById(R.id.iv_photo);
        TextView tvCourseName = view.findViewById(R.id.tv_course_name);
        TextView tvCourseTime = view.findViewById(R.id.tv_course_time);
        TextView tvTeacherName = view.findViewById(R.id.tv_teacher_name);
        TextView tvAddress = view.findViewById(R.id.tv_address);
        TextView tvTeacher2 = view.findViewById(R.id.tv_teacher2_name);

        tvAddress.setCompoundDrawables(mClassRoomDrawable, null, null, null);

        Course course = courseData.getCourse();
        MetenImageLoader.displayCirclePortrait(ivPhoto, course.getTeacherAvatar());
        boolean tag;
        // tag keeps the double-teacher result, which also decides below whether the second-teacher
        // line can appear.
        if (tag = CourseTextUtils.isDoubleTeacher(course)) {
            if (mDoubleTeacherMark == null) {
                mDoubleTeacherMark = mContext.getResources().getDrawable(R.drawable.ic_double_teacher);
                // setCompoundDrawables uses the drawable's existing bounds, so they are set here
                // to its intrinsic size or it would not be drawn.
                mDoubleTeacherMark.setBounds(0, 0, mDoubleTeacherMark.getIntrinsicWidth(), mDoubleTeacherMark.getIntrinsicHeight());
            }
            tvCourseName.setCompoundDrawables(mDoubleTeacherMark, null, null, null);
        } else {
            tvCourseName.setCompoundDrawables(null, null, null, null);
        }
        String courseName = tvCourseName.getResources().getString(R.string.book_course_name, course.getProductLevelName(), course.getCourseName());
        if (course.isIsOnline()) {
            // Created lazily and shared with the teacher-name styling further down.
            if (mCourseNameTextHandle == null) {
                mCourseNameTextHandle = new CourseTextHandle(tvCourseName.getContext());
            }
            mCourseNameTextHandle.setTextOnlineName(tvCourseName, courseName);
        } else {
            tvCourseName.setText(courseName);
        }

        SpannableStringBuilder weekTime = new SpannableStringBuilder(course.getCourseTime());
        String updateWeek = "\b\b" + course.getDayWeek();
        weekTime.append(updateWeek);
        // Only the appended weekday part is coloured. Example: for a time of length 11, the span
        // runs from 11 to 11 plus the appended length, leaving the time in its normal colour.
        weekTime.setSpan(new ForegroundColorSpan(Color.parseColor("#e9e9e9")), course.getCourseTime().length(), course.getCourseTime().length() + updateWeek.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvCourseTime.setText(weekTime);

        Drawable drawable;
        // Double-teacher courses get the host icon; other courses get the plain teacher icon.
        if (CourseTextUtils.isDoubleTeacher(course)) {
            if (mHostTeacherDrawable == null) {
                mHostTeacherDrawable = new TeacherHostDrawable(mContext);
            }
            drawable = mHostTeacherDrawable;
        } else {
            if (mTeacherDrawable == null) {
                mTeacherDrawable = new GravityTopDrawable(mContext.getResources().getDrawable(R.drawable.ic_techer));
            }
            drawable = mTeacherDrawable;
        }
        tvTeacherName.setCompoundDrawables(drawable, null, null, null);

        CharSequence hostTeacherName = CourseTextUtils.getMajorTeacher(mContext, course);
        if (mCourseNameTextHandle == null) {
            mCourseNameTextHandle = new CourseTextHandle(mContext);
        }
        // The rating is drawn next to the name only when the average is 1 or more; at 0.5, only
        // the name is shown.
        if (course.getAverageRate() >= 1) {
            mCourseNameTextHandle.setTextTeacherName(tvTeacherName, hostTeacherName, course.getAverageRate());
        } else {
            tvTeacherName.setText(hostTeacherName);
        }

        CharSequence teacherName2 = CourseTextUtils.getAssistantTeacher(mContext, course);
        // The second-teacher line shows only for double-teacher courses with a non-empty assistant
        // name.
        if (TextUtils.isEmpty(teacherName2) || !tag) {
            tvTeacher2.setVisibility(View.GONE);
        } else {
            tvTeacher2.setVisibility(View.VISIBLE);
            if (mTeacherDrawable2 == null) {
                mTeacherDrawable2 = new TeacherDrawable2(mContext);
            }
            tvTeacher2.setCompoundDrawables(mTeacherDrawable2, null, null, null);
            tvTeacher2.setText(teacherName2);
        }
        if (TextUtils.isEmpty(getAddress(course))) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(getAddress(course));
        }

        // Recorded after the card is filled, so the next call reuses this view.
        mCurrentLayoutResId = R.layout.layout_book_current_vip_course;
        mCurrentView = view;
    }

    private CourseTextHandle mCourseNameTextHandle;

    private CharSequence getAddress(Course course) {
        // Example: branch "A" and classroom "101" give "A-101"; an empty branch returns the
        // classroom alone, which may also be empty and then hides the address.
        if (TextUtils.isEmpty(course.getArrangeCourseBranchName())) {
            return course.getClassroomName();
        } else if (TextUtils.isEmpty(course.getClassroomName())) {
            return course.getArrangeCourseBranchName();
        } else {
            return course.getArrangeCourseBranchName() + '-' + course.getClassroomName();
        }
    }

    /*
     *show teacher mark
     */
    private void showTeacherMark(final MonthTeacher data) {
        View view;
        if (mCurrentLayoutResId == R.layout.layout_book_current_vip_grade) {
            view = mCurrentView;
        } else {
            mBookContentLayout.removeAllViews();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_book_current_vip_grade, mBookContentLayout);
        }
        // Set again on each bind, so the click opens the grade screen for the teacher bound most
        // recently.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthGradeActivity.quickStart(v.getContext(), data);
            }
        });

        ImageView ivTeacherPortrait = view.findViewById(R.id.iv_teacher_portrait);
        TextView tvGradeTitle = view.findViewById(R.id.tv_grade_title);
        TextView tvTeacherName = view.findViewById(R.id.tv_teacher_name);
        TextView tvClassNum = view.findViewById(R.id.tv_class_num);

        MetenImageLoader.displayCirclePortrait(ivTeacherPortrait, data.getTeacherAvatar());
        tvGradeTitle.setText(tvGradeTitle.getResources().getString(R.string.month_waiting_title, data.getMonth()));
        tvTeacherName.setText(tvTeacherName.getResources().getString(R.string.teacher_name, data.getTeacherEName(), data.getTeacherCName()));
        tvClassNum.setText(mContext.getResources().getString(R.string.month_total_class, data.getTotalTeachCount()));

        // Marks today as shown, so later binds on the same day that also have a course show the
        // course card instead.
        save();

        mCurrentLayoutResId = R.layout.layout_book_current_vip_grade;
        mCurrentView = view;
    }
}
