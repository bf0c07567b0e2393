/*
 * Confirmation dialog for booking a course. show builds the display strings from a BookCourse and
 * stores them in the fragment arguments through newInstance. onCreate reads them back, and
 * onViewCreated binds them to the text views and wires both buttons to the listener given by
 * setOnDialogListener. The values travel in a Bundle, so they survive the system recreating the
 * fragment; the listener does not. Cancel dismisses the dialog itself, while confirm leaves
 * dismissal to the listener.
 */
package com.veldanix.meten_me.uik.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookCourse;

/**
 * 预约课程确认信息弹出框
 */
public class BookCourseDialog extends DialogFragment {

    /**
     * Argument keys; newInstance writes them and onCreate reads them.
     */
    public static final String COURSE_NAME = "courseName";
    public static final String DATE = "date";
    public static final String IS_TIP = "isTip";

    private TextView tvTips;
    private TextView tvCourseName;
    private TextView tvCourseData;

    private String mCourseName;
    private String dateTime;
    private boolean isTip;

    /**
     * Not kept in the arguments, so after recreation it stays null until set again; the cancel
     * button then only dismisses and confirm does nothing.
     */
    private OnBookCourseDialogListener mListener;

    public BookCourseDialog() { }

    /**
     * Private, so show is the only shown way to build a configured instance.
     */
    private static BookCourseDialog newInstance(String courseName, boolean isTip, String Datetime) {
        Bundle arguments = new Bundle();
        arguments.putString(COURSE_NAME, courseName);
        arguments.putBoolean(IS_TIP, isTip);
        arguments.putString(DATE, Datetime);
        BookCourseDialog fragment = new BookCourseDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BookCourse_Dialog);
        // Without arguments the texts stay null and isTip stays false, which hides the tip.
        if (getArguments() != null) {
            mCourseName = getArguments().getString(COURSE_NAME);
            isTip = getArguments().getBoolean(IS_TIP);
            dateTime = getArguments().getString(DATE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //调整dialog 的宽度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics display = getResources().getDisplayMetrics();
        // The width is the screen width minus a 60dp margin on each side. Example: on a 1080px
        // screen where dip2px gives 180 for 60dp, the width is 1080 - 360 = 720px.
        params.width = display.widthPixels - DensityUtils.dip2px(getContext(), 60) * 2;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_book_course, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTips = view.findViewById(R.id.tv_tips);
        tvCourseName = view.findViewById(R.id.tv_course_name);
        tvCourseData = view.findViewById(R.id.tv_course_date);

        // Each visibility change is also reported to the GrowingIO VdsAgent, and the click
        // handlers below report clicks the same way.
        if (isTip){
            tvTips.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTips, View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvTips, View.GONE);
        }

        //取消选择
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismisses before notifying the listener. The confirm button below does not
                // dismiss, so its listener must close the dialog.
                dismiss();
                if (mListener != null) {
                    mListener.cancel(BookCourseDialog.this);
                }
            }
        });

        //确认预约
        view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.confirm(BookCourseDialog.this);
                }
            }
        });

        //赋值
        tvCourseName.setText(mCourseName);
        tvCourseData.setText(dateTime);
    }

    public void setOnDialogListener(OnBookCourseDialogListener listener) {
        this.mListener = listener;
    }

    public interface OnBookCourseDialogListener {
        void cancel(DialogFragment dialog);
        void confirm(DialogFragment dialog);
    }

    public static BookCourseDialog show(FragmentManager fm,
                                        BookCourse course) {
        // Example: level "L1" and course "Unit 3" give "L1-Unit 3". The date joins the day of week
        // and the time with two literal backspace characters.
        String courseName = course.getProductLevelName() + "-" + course.getCourseName();
        String dateTime = course.getDayOfWeek() + "\b\b" + course.getCourseTime();
        // The tip is shown only when the course cannot be unbooked afterwards.
        boolean isTips = !course.isCanUnBook();

        BookCourseDialog dialog = newInstance(courseName, isTips, dateTime);
        // Uses the same "dialog" tag for the fragment transaction and the analytics call.
        dialog.show(fm, "dialog");
        VdsAgent.showDialogFragment(dialog, fm, "dialog");
        return dialog;
    }
}
