/*
 * Fills the homepage card that shows one of three things: the next booked course, a monthly
 * teacher-rating prompt, or a no-course placeholder, chosen from the ThreeCouple passed to
 * bindData. setBookCourseData picks what to show. Each show method inflates its layout into
 * mBookContentLayout, or reuses the current one when mCurrentLayoutResId already matches. When a
 * course is also present, the prompt wins only while the day of month stored by showTeacherMark
 * differs from the current one. mCourse and mTeacher are kept between calls so that the error
 * handler and monthEvaluateComplete can re-render from them.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.ThreeCouple;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.adapter.CourseTextHandle;
import com.veldanix.meten_me.uik.adapter.CourseTextUtils;
import com.veldanix.meten_me.uik.book.BookIndexActivity;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;
import com.veldanix.meten_me.uik.timetable.TimeTableActivity;
import com.veldanix.meten_me.uik.timetable.monthmark.grade.MonthGradeActivity;
import com.veldanix.meten_me.uik.widget.drawable.GravityTopDrawable;
import com.veldanix.meten_me.uik.widget.drawable.TeacherDrawable2;
import com.veldanix.meten_me.uik.widget.drawable.TeacherHostDrawable;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.Calendar;

public class BookViewHolder extends HomepageViewHolder<ThreeCouple<HomepageCourse,MonthTeacher,Integer>> {
    /**
     * Name of the preferences file that holds, under the key "day", the day of month the rating
     * prompt was last shown.
     */
    public static final String SP_NAME = "sp";
    /**
     * Created once with the holder; isShow and save both read DAY_OF_MONTH from this instance.
     */
    private Calendar calendar = Calendar.getInstance();
    private GravityTopDrawable mClassRoomDrawable;
    private ViewGroup mBookContentLayout;
    /**
     * Layout resource last inflated into mBookContentLayout. It is 0 until the first render and is
     * used to skip re-inflating the same layout.
     */
    private int mCurrentLayoutResId;
    private View btnNavigationBook;
    /**
     * Holds what inflate returned, which is mBookContentLayout itself because inflate was given
     * that parent.
     */
    private View mCurrentView;
    private Context mContext;
    private Drawable mDoubleTeacherMark;
    private GravityTopDrawable mTeacherDrawable;
    private TeacherHostDrawable mHostTeacherDrawable;
    private TeacherDrawable2 mTeacherDrawable2;
    private CourseTextHandle mCourseNameTextHandle;
    private HomepageCourse mCourse;
    private MonthTeacher mTeacher;
    private View ivBookCard;
    private MultiStateHelper multiStateHelperBook;
    /**
     * Taken from valueC in bindData. It decides whether the card marker, and its twin in the
     * no-course layout, is visible.
     */
    private int bookCardNum;

    public BookViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mClassRoomDrawable = new GravityTopDrawable(itemView.getResources().getDrawable(R.drawable.ic_location));
        mBookContentLayout = itemView.findViewById(R.id.layout_book_content);
        btnNavigationBook = itemView.findViewById(R.id.btn_navigation_book);
        ivBookCard = itemView.findViewById(R.id.iv_book_card);
        btnNavigationBook.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            navigationToBookIndex(v.getContext());
        });
        MultiStateView multiStateView = itemView.findViewById(R.id.multiStateView_book);
        multiStateHelperBook = new MultiStateHelper(multiStateView);
    }

    public void showBookCourseLoading(){
        multiStateHelperBook.showProgress();
    }

    /**
     * If a course or teacher is already bound, a failed reload keeps showing it. The error state
     * with its retry listener appears only when neither is bound.
     */
    public void showBooKCourseError(String message, View.OnClickListener onClickListener){
        if(mCourse == null && mTeacher == null) {
            multiStateHelperBook.showErrorState(message, onClickListener);
        } else {
            multiStateHelperBook.showContent();
        }
    }

    @Override
    public void bindData(ThreeCouple<HomepageCourse,MonthTeacher,Integer> courseTeacherCouple) {
        super.bindData(courseTeacherCouple);
        if (courseTeacherCouple != null) {
            // valueC is an Integer unboxed here, so it must not be null.
            bookCardNum = courseTeacherCouple.valueC;
            if (bookCardNum > 0) {
                ivBookCard.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ivBookCard, View.VISIBLE);
            } else {
                ivBookCard.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ivBookCard, View.GONE);
            }
            setBookCourseData(courseTeacherCouple.valueA, courseTeacherCouple.valueB);
        }
    }


    /**
     * Both null shows the placeholder, and teacher only shows the rating prompt. Course only shows
     * the course. When both are present, the prompt shows while isShow is true, otherwise the
     * course. Example: a prompt shown on the 5th stores 5, so a rebind on the 5th shows the
     * course.
     */
    private void setBookCourseData(HomepageCourse course, MonthTeacher teacher) {
        mCourse = course;
        mTeacher = teacher;
        // Switches to content first so the chosen layout is visible even after a progress or error
        // state.
        multiStateHelperBook.showContent();
        if (course == null && teacher == null) {
            showNoBookCourse();
        } else if(course == null){
            if(teacher != null){
                showTeacherMark(teacher);
            }
        } else {
            if(teacher != null && isShow()) {
                showTeacherMark(teacher);
            } else {
                showCurrentCourse(course);
            }
        }
    }

    /**
     * When the finished rating matches the bound teacher's id, the teacher is dropped and the card
     * re-rendered, so it falls back to the course or the placeholder.
     */
    public void monthEvaluateComplete(String gardePushDetailId){
        if(mTeacher != null && TextUtils.equals(gardePushDetailId, mTeacher.getGardePushDetailId())){
            mTeacher = null;
            setBookCourseData(mCourse, mTeacher);
        }
    }

    private boolean isShow(){
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The default of -1 means no day is stored yet, so the prompt shows on first use; days 1
        // to 31 never equal it.
        int oldDay = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt("day", -1);
        return day != oldDay;
    }


    private void save() {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // commit writes synchronously, so the stored day is in place before the next bind reads
        // it.
        mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt("day", day)
                .commit();
    }

    /**
     * Hides the holder's own navigation button. An account with booking permission gets a layout
     * with its own button and card marker, while other accounts get a different placeholder.
     */
    private void showNoBookCourse() {
        btnNavigationBook.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(btnNavigationBook, View.INVISIBLE);
        View view;
        if (AccountPermission.isBook()) {
            // This layout is already showing, so nothing is rebuilt and the listener and marker
            // from the earlier inflation stay.
            if (mCurrentLayoutResId == R.layout.layout_book_none) {
                return;
            }
            mBookContentLayout.removeAllViews();
            // With a parent given, inflate attaches the layout and returns the parent, so the
            // lookups below search the whole container.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_book_none, mBookContentLayout);
            view.findViewById(R.id.btn_navigation_book).setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                navigationToBookIndex(v.getContext());
            });
            mCurrentLayoutResId = R.layout.layout_book_none;
            View ivBookCard2 = view.findViewById(R.id.iv_book_card_2);
            if (bookCardNum > 0) {
                ivBookCard2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ivBookCard2, View.VISIBLE);
            } else {
                ivBookCard2.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ivBookCard2, View.GONE);
            }
        } else {
            if (mCurrentLayoutResId == R.layout.layout_book_none_2) {
                return;
            }
            mBookContentLayout.removeAllViews();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_book_none_2, mBookContentLayout);
            mCurrentLayoutResId = R.layout.layout_book_none_2;
        }
        mCurrentView = view;
    }

    private void navigationToBookIndex(Context context) {
        // Opens the booking index and logs its event only when checkOpenAndNavigation returns
        // false. The timetable and monthly-rating helpers below use the same gate.
        if (!ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext())) {
            BookIndexActivity.quickStart(context);
            UmentEventManager.addEvent(context, "140010");
        }
    }

    private void navigationToTimetable(Context context) {
        if (!ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext())) {
            TimeTableActivity.quickStart(context, "140020");
        }
    }

    private void navigationToMothSurvey(Context context, MonthTeacher monthTeacher) {
        if (!ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext())) {
            MonthGradeActivity.quickStart(context, monthTeacher);
        }
    }

    /**
     * Reuses the container if the course layout is already present and rebinds every field, so a
     * changed course updates in place. Otherwise it sets the navigation button by booking
     * permission and inflates the layout fresh.
     */
    private void showCurrentCourse(HomepageCourse course) {
        View view;
        if (mCurrentLayoutResId == R.layout.layout_book_current_course) {
            view = mCurrentView;
        } else {
            if (AccountPermission.isBook()) {
                btnNavigationBook.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btnNavigationBook, View.VISIBLE);
            } else {
                btnNavigationBook.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(btnNavigationBook, View.INVISIBLE);
            }
            mBookContentLayout.removeAllViews();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_book_current_course, mBookContentLayout);
        }
        // The listener goes on the container returned by inflate, so a tap anywhere on the card
        // opens the timetable.
        view.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            navigationToTimetable(v.getContext());
        });
        ImageView ivPhoto = view.findViewById(R.id.iv_photo);
        TextView tvCourseName = view.findViewById(R.id.tv_course_name);
        TextView tvCourseTime = view.findViewById(R.id.tv_course_time);
        TextView tvTeacherName = view.findViewById(R.id.tv_teacher_name);
        TextView tvAddress = view.findViewById(R.id.tv_address);
        //双师
        TextView tvTeacher2Name = view.findViewById(R.id.tv_teacher2_name);

        // The location drawable made in the constructor is shared by every render.
        tvAddress.setCompoundDrawables(mClassRoomDrawable, null, null, null);

        //当前
        Course currentCourse = course.getCourse();
        MetenImageLoader.displayCirclePortrait(ivPhoto, currentCourse.getTeacherAvatar());
        boolean isDoubleTeacher = CourseTextUtils.isDoubleTeacher(currentCourse);
        if (isDoubleTeacher) {
            if (mDoubleTeacherMark == null) {
                mDoubleTeacherMark = mContext.getResources().getDrawable(R.drawable.ic_double_teacher);
                // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
                // once when the drawable is created.
                mDoubleTeacherMark.setBounds(0, 0, mDoubleTeacherMark.getIntrinsicWidth(), mDoubleTeacherMark.getIntrinsicHeight());
            }
            tvCourseName.setCompoundDrawables(mDoubleTeacherMark, null, null, null);
        } else {
            tvCourseName.setCompoundDrawables(null, null, null, null);
        }

        // Formats the level and course names through book_course_name. Online courses pass the
        // text to the handle, and offline ones set it directly.
        String courseName = tvCourseName.getResources().getString(R.string.book_course_name, currentCourse.getProductLevelName(), currentCourse.getCourseName());
        if (currentCourse.isIsOnline()) {
            if (mCourseNameTextHandle == null) {
                mCourseNameTextHandle = new CourseTextHandle(tvCourseName.getContext());
            }
            mCourseNameTextHandle.setTextOnlineName(tvCourseName, courseName);
        } else {
            tvCourseName.setText(courseName);
        }

        SpannableStringBuilder  ssb = new SpannableStringBuilder(currentCourse.getCourseTime());
        String dayWeek = "\b\b" + currentCourse.getDayWeek();
        ssb.append(dayWeek);
        // Colours only the appended part, meaning the two "\b" characters plus the weekday.
        // Example: a time of length 11 and weekday "Mon" give a span from 11 to 16.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tvCourseTime.getContext(),R.color.text_normal)), currentCourse.getCourseTime().length(), currentCourse.getCourseTime().length() + dayWeek.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCourseTime.setText(ssb);

        Drawable teacherDrawable;
        // Double-teacher courses get the host-teacher icon and others the plain teacher icon; each
        // is created on first use and kept.
        if (CourseTextUtils.isDoubleTeacher(currentCourse)) {
            if (mHostTeacherDrawable == null) {
                mHostTeacherDrawable = new TeacherHostDrawable(mContext);
            }
            teacherDrawable = mHostTeacherDrawable;
        } else {
            if (mTeacherDrawable == null) {
                mTeacherDrawable = new GravityTopDrawable(mContext.getResources().getDrawable(R.drawable.ic_techer));
            }
            teacherDrawable = mTeacherDrawable;
        }

        tvTeacherName.setCompoundDrawables(teacherDrawable, null, null, null);
        CharSequence teacher = CourseTextUtils.getMajorTeacher(mContext, currentCourse);
        // The handle may already exist from the online-name branch; it is created here only if
        // that branch did not run.
        if (mCourseNameTextHandle == null) {
            mCourseNameTextHandle = new CourseTextHandle(mContext);
        }
        // The rating is added only for an average of 1 or more. Lower values, including 0, show
        // the bare name.
        if (currentCourse.getAverageRate() >= 1) {
            mCourseNameTextHandle.setTextTeacherName(tvTeacherName, teacher, currentCourse.getAverageRate());
        } else {
            tvTeacherName.setText(teacher);
        }
        //双师——助教
        CharSequence assistantTeacher = CourseTextUtils.getAssistantTeacher(mContext, currentCourse);
        // The assistant line appears only for double-teacher courses with a non-empty assistant
        // name.
        if (!TextUtils.isEmpty(assistantTeacher) && CourseTextUtils.isDoubleTeacher(currentCourse)) {
            tvTeacher2Name.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTeacher2Name, View.VISIBLE);
            if (mTeacherDrawable2 == null) {
                mTeacherDrawable2 = new TeacherDrawable2(mContext);
            }
            tvTeacher2Name.setCompoundDrawables(mTeacherDrawable2, null, null, null);
            tvTeacher2Name.setText(assistantTeacher);
        } else {
            tvTeacher2Name.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvTeacher2Name, View.GONE);
        }

        if (!TextUtils.isEmpty(getAddress(currentCourse))) {
            tvAddress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvAddress, View.VISIBLE);
            tvAddress.setText(getAddress(currentCourse));
        } else {
            tvAddress.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvAddress, View.GONE);
        }
        // Recorded last so that the next call can reuse this view.
        mCurrentLayoutResId = R.layout.layout_book_current_course;
        mCurrentView = view;
    }


    //分校-教室
    private CharSequence getAddress(Course course) {
        // An empty branch name returns the classroom alone, which may itself be empty and so hide
        // the address row. An empty classroom returns the branch. Both present give, for example,
        // "North-301".
        if (TextUtils.isEmpty(course.getArrangeCourseBranchName())) {
            return course.getClassroomName();
        } else if (TextUtils.isEmpty(course.getClassroomName())) {
            return course.getArrangeCourseBranchName();
        } else {
            return course.getArrangeCourseBranchName() + "-" + course.getClassroomName();
        }

    }

    /**
     * Like showCurrentCourse, this reuses the grade layout if it is present and inflates it
     * otherwise.
     */
    private void showTeacherMark(MonthTeacher teacher) {
        View view;
        if (mCurrentLayoutResId == R.layout.layout_book_current_grade) {
            view = mCurrentView;
        } else {
            if (AccountPermission.isBook()) {
                btnNavigationBook.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btnNavigationBook, View.VISIBLE);
            } else {
                btnNavigationBook.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(btnNavigationBook, View.INVISIBLE);
            }
            mBookContentLayout.removeAllViews();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_book_current_grade, mBookContentLayout);
        }
        // The listener captures this call's teacher and replaces any earlier one on the reused
        // view, so a tap opens that teacher's monthly rating.
        view.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            navigationToMothSurvey(v.getContext(), teacher);
        });
        ImageView ivTeacherPortrait = view.findViewById(R.id.iv_teacher_portrait);
        TextView tvGradeTitle = view.findViewById(R.id.tv_grade_title);
        TextView tvTeacherName = view.findViewById(R.id.tv_teacher_name);
        TextView tvClassNum = view.findViewById(R.id.tv_class_num);
        MetenImageLoader.displayCirclePortrait(ivTeacherPortrait, teacher.getTeacherAvatar());
        tvGradeTitle.setText(tvGradeTitle.getResources().getString(R.string.month_waiting_title, teacher.getMonth()));

        tvTeacherName.setText(tvTeacherName.getResources().getString(R.string.teacher_name, teacher.getTeacherEName(), teacher.getTeacherCName()));
        tvClassNum.setText(mContext.getResources().getString(R.string.month_total_class, teacher.getTotalTeachCount()));
        // Stores today's day of month so isShow returns false for the rest of that day and a bound
        // course is shown instead.
        save();
        mCurrentLayoutResId = R.layout.layout_book_current_grade;
        mCurrentView = view;
    }


}
