/*
 * Serves as the base adapter for course lists, holding CourseMultiItem rows in a LinkedList and
 * choosing a bind method by each row's item type in convert. Subclasses supply the course fields
 * through the abstract getters, and binData turns them into the shared row layout: photo, course
 * name with online and double-teacher marks, time, teacher names with an optional rating, and
 * address. Icon drawables and the CourseTextHandle are created on first use and then reused for
 * every row this adapter binds. setStyle and the setLabel overloads apply a CourseStyle or
 * LabelStyle to a button or label and make it visible.
 */
package com.veldanix.meten_me.uik.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.uik.adapter.multi.CourseMultiItem;
import com.veldanix.meten_me.uik.widget.drawable.ClassRoomDrawable;
import com.veldanix.meten_me.uik.widget.drawable.TeacherDrawable;
import com.veldanix.meten_me.uik.widget.drawable.TeacherDrawable2;
import com.veldanix.meten_me.uik.widget.drawable.TeacherHostDrawable;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * Base adapter for course lists.
 *
 * @param <T>
 */
public abstract class CourseAdapter<T> extends BaseMultiItemQuickAdapter<CourseMultiItem<T>, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Created lazily by binData and then shared by all rows, so each icon is built once per
     * adapter.
     */
    private TeacherDrawable2 mTeacherDrawable2;
    private TeacherDrawable mTeacherDrawable;
    private ClassRoomDrawable mClassRoomDrawable;
    private Drawable mDoubleTeacherMark;
    private CourseTextHandle mTextHandle;
    private Drawable mTeacherHostDrawable;
    /**
     * Formats with one decimal place and at least one integer digit; for example, 4.56 becomes
     * "4.6" and 0 becomes "0.0".
     */
    private DecimalFormat myFormatter = new DecimalFormat("##0.0");

    public CourseAdapter() {
        // Starts with an empty LinkedList as the backing data.
        super(new LinkedList<>());
        // 2: date divider, 4: course item
        addItemType(2, R.layout.item_divider_course_data);
        addItemType(4, R.layout.item_book_course_timetable);

        // Makes taps on the teacher photo reach the child click listener.
        addChildClickViewIds(R.id.iv_photo);
    }

    /**
     * Unwraps the record of the row at pos, which must be in range.
     */
    public T getItemData(int pos) {
        return getItem(pos).getData();
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMultiItem<T> item) {
        // Dispatches on the row type. Types 3 and 1 are bound here even though the constructor
        // registers layouts only for 2 and 4, and any other type is left unbound.
        switch (item.getItemType()) {
            case 4:
                binData(helper, item.getData());
                break;
            case 3:
                bindMarkGrade(helper, item.getTeachers());
                break;
            case 2:
                bindDateTime(helper, item.getDateTime());
                break;
            case 1:
                binAddress(helper, item.getBranch());
                break;
            default:
                break;
        }
    }

    protected void bindDateTime(BaseViewHolder helper, CharSequence date) {
        // Looks up the date view directly on the item view rather than through the holder's cache.
        TextView tvData = helper.itemView.findViewById(R.id.tv_date);
        tvData.setText(date);
    }

    /**
     * For a double-teacher course, the second teacher name, not getTeacherName, becomes the major
     * teacher, wrapped in major_teacher; an empty second name gives null. Other courses show
     * getTeacherName as is.
     */
    protected final CharSequence getMajorTeacher(Context context, T data) {
        if (isDoubleTeacher(data)) {
            CharSequence teacherName2 = getTeacherName2(data);
            return TextUtils.isEmpty(teacherName2) ? null :
                    context.getResources().getString(R.string.major_teacher, teacherName2);
        }
        return getTeacherName(data);
    }

    /**
     * Pairs with getMajorTeacher: in a double-teacher course, the getTeacherName value is shown as
     * the assistant through assistant_teacher. Single-teacher courses have no assistant and get
     * null.
     */
    public final CharSequence getAssistantTeacher(Context context, T data) {
        if (isDoubleTeacher(data)) {
            return context.getResources().getString(R.string.assistant_teacher,
                    getTeacherName(data));
        }
        return null;
    }

    protected void binData(BaseViewHolder helper, T data) {
        // The text handle is built on the first bind from the item view's context and reused
        // afterwards.
        if (mTextHandle == null) {
            mTextHandle = new CourseTextHandle(helper.itemView.getContext());
        }
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvCourseName = helper.getView(R.id.tv_course_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvTeacherName = helper.getView(R.id.tv_teacher_name);
        TextView tvAddress = helper.getView(R.id.tv_address);

        MetenImageLoader.displayCirclePortrait(ivPhoto, getTeacherPhoto(data));
        // Online courses get the course name followed by the online icon spans; other courses get
        // plain text.
        if (isOnline(data)) {
            mTextHandle.setTextOnlineName(tvCourseName, getCourseName(data));
        } else {
            tvCourseName.setText(getCourseName(data));
        }
        // Double-teacher rows use the host icon beside the teacher name, and other rows use the
        // plain teacher icon. Both are set on every bind because a recycled view may still hold
        // the other one.
        if (isDoubleTeacher(data)) {
            if (mTeacherHostDrawable == null) {
                mTeacherHostDrawable = new TeacherHostDrawable(tvTeacherName.getContext());
            }
            tvTeacherName.setCompoundDrawables(mTeacherHostDrawable, null, null, null);
        } else {
            if (mTeacherDrawable == null) {
                mTeacherDrawable = new TeacherDrawable(tvTeacherName.getContext());
            }
            tvTeacherName.setCompoundDrawables(mTeacherDrawable, null, null, null);
        }

        if (mClassRoomDrawable == null) {
            mClassRoomDrawable = new ClassRoomDrawable(tvAddress.getContext());
        }
        tvAddress.setCompoundDrawables(mClassRoomDrawable, null, null, null);
        tvTime.setText(getCourseTime(data));
        // Only a score above 1 shows the star bar and number. A score of exactly 1 or less shows
        // the bare name, the same as an unrated teacher.
        if (getTeacherScore(data) > 1) {
            mTextHandle.setTextTeacherName(tvTeacherName, getMajorTeacher(tvTeacherName.getContext(),
                    data), getTeacherScore(data));
        } else {
            tvTeacherName.setText(getMajorTeacher(tvTeacherName.getContext(), data));
        }

        // An empty address hides the address view. Because rows are recycled, the visible branch
        // must restore visibility as well as set the text.
        if (TextUtils.isEmpty(getClassAddress(data))) {
            tvAddress.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvAddress, View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvAddress, View.VISIBLE);
            tvAddress.setText(getClassAddress(data));
        }

        if (isDoubleTeacher(data)) {
            // setCompoundDrawables draws only within a drawable's bounds, so the mark is sized to
            // its intrinsic width and height once, when it is loaded.
            if (mDoubleTeacherMark == null) {
                mDoubleTeacherMark =
                        tvCourseName.getResources().getDrawable(R.drawable.ic_double_teacher);
                mDoubleTeacherMark.setBounds(0, 0, mDoubleTeacherMark.getIntrinsicWidth(),
                        mDoubleTeacherMark.getIntrinsicHeight());
            }
            tvCourseName.setCompoundDrawables(mDoubleTeacherMark, null, null, null);
        } else {
            // Clears the mark on single-teacher rows so that a recycled view does not keep it.
            tvCourseName.setCompoundDrawables(null, null, null, null);
        }

        TextView tvTeacher2Name = helper.getView(R.id.tv_teacher2_name);

        // The second teacher line appears only for double-teacher courses, and then holds the
        // assistant from getAssistantTeacher.
        if (!isDoubleTeacher(data)) {
            tvTeacher2Name.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvTeacher2Name, View.GONE);
        } else {
            tvTeacher2Name.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTeacher2Name, View.VISIBLE);
            if (mTeacherDrawable2 == null) {
                mTeacherDrawable2 = new TeacherDrawable2(tvTeacher2Name.getContext());
            }
            tvTeacher2Name.setCompoundDrawables(mTeacherDrawable2, null, null, null);
            tvTeacher2Name.setText(getAssistantTeacher(tvTeacher2Name.getContext(), data));
        }
    }

    /**
     * Binds a branch row with the branch's Chinese name only.
     */
    protected void binAddress(BaseViewHolder helper, Branch branch) {
        TextView tvAddress = helper.getView(R.id.tv_address);
        tvAddress.setText(branch.getBranchCName());
    }

    protected Resources getResources(BaseViewHolder helper) {
        return helper.itemView.getResources();
    }

    /**
     * Empty here, so type 3 rows get no content unless a subclass overrides this method.
     */
    protected void bindMarkGrade(BaseViewHolder helper, List<MonthTeacher> teachers) {
    }

    protected abstract boolean isDoubleTeacher(T data);

    protected abstract boolean isOnline(T date);

    protected abstract String getTeacherPhoto(T date);

    protected abstract CharSequence getCourseName(T data);

    protected abstract float getTeacherScore(T date);

    protected abstract CharSequence getCourseTime(T date);

    protected abstract CharSequence getTeacherName(T date);

    protected abstract CharSequence getTeacherName2(T date);

    protected abstract CharSequence getClassAddress(T date);

    /**
     * Uses the same one-decimal format as CourseTextHandle.formatFigureOnePlace.
     */
    public String formatFigureOnePlace(float value) {
        return myFormatter.format(value);
    }

    /**
     * Applies background, color, text and visibility from the style, and stores the style as the
     * view's tag, where it can be read back with getTag().
     */
    protected void setStyle(TextView btnHandle, CourseStyle style) {
        btnHandle.setBackgroundResource(style.getBackGrounpRes());
        btnHandle.setTextColor(style.getTextColor(btnHandle.getContext()));
        btnHandle.setText(style.getText());
        btnHandle.setTag(style);
        btnHandle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btnHandle, View.VISIBLE);
    }

    protected void setLabel(TextView view, LabelStyle style) {
        view.setBackgroundResource(style.getBackGrounpRes());
        view.setTextColor(style.getTextColor());
        view.setText(style.getText());
        view.setTag(style);
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
    }

    /**
     * The view is shown first and hidden only if both styles are null. With both present, style1
     * gives the background and color, and the text combines both labels through course_label; with
     * only one present, that style alone is used.
     */
    protected void setLabel(TextView view, LabelStyle style1, LabelStyle style2) {
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        if (style1 != null && style2 != null) {
            view.setBackgroundResource(style1.getBackGrounpRes());
            view.setTextColor(style1.getTextColor());
            view.setText(view.getResources().getString(R.string.course_label,
                    style1.getText(),
                    style2.getText()));
        } else if (style1 != null) {
            view.setBackgroundResource(style1.getBackGrounpRes());
            view.setTextColor(style1.getTextColor());
            view.setText(style1.getText());
        } else if (style2 != null) {
            view.setBackgroundResource(style2.getBackGrounpRes());
            view.setTextColor(style2.getTextColor());
            view.setText(style2.getText());
        } else {
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }
    }
}
