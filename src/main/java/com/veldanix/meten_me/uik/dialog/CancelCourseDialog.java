/*
 * Confirmation dialog for cancelling a course booking or leaving a queue. The show overloads
 * choose the title text and pass it, with the course's can-unbook flag, through the fragment
 * arguments; onCreate reads them back. onViewCreated sets the title, hides the message view and
 * wires both buttons to the listener given by setOnDialogListener. The cancel button dismisses the
 * dialog itself, while confirm leaves dismissal to the listener.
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
import com.veldanix.meten_me.model.entity.book.Course;

/**
 * 取消课程确认信息弹出框
 */
public class CancelCourseDialog extends DialogFragment {

    /**
     * These key strings match BookCourseDialog's keys, but each fragment has its own arguments
     * Bundle, so they do not collide.
     */
    public static final String TITLE = "courseName";
    public static final String MESSAGE = "date";
    public static final String IS_CANCEL = "isTip";

    /**
     * Put into the message view, which onViewCreated hides.
     */
    public static final String TIP_MESSAGE = "退订课程需提前两天，你已超过最晚退订时间，如需退订可联系你的SA。";

    /**
     * Title shown for a booked course; the queue title below is used for queued courses and for
     * every BookCourse.
     */
    public static final String TITLE_MSG_BOOK = "确认退订该课程吗？";
    public static final String TITLE_MSG_QUEUE = "确认要取消排队吗？";

    private TextView tvMessage;
    private TextView tvTitle;

    private String mTitle;
    private String mMsg;
    private boolean isCancel;

    /**
     * Not kept in the arguments, so after recreation it is null until set again.
     */
    private OnCancelCourseDialogListener mListener;

    public CancelCourseDialog() { }

    /**
     * The courseName parameter carries the already chosen title text.
     */
    private static CancelCourseDialog newInstance(String courseName,boolean isCancel) {
        Bundle arguments = new Bundle();
        arguments.putString(TITLE, courseName);
        arguments.putBoolean(IS_CANCEL, isCancel);
        CancelCourseDialog fragment = new CancelCourseDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BookCourse_Dialog);
        if (getArguments() != null){
            mTitle = getArguments().getString(TITLE);
            isCancel = getArguments().getBoolean(IS_CANCEL);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //调整dialog 的宽度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics display = getResources().getDisplayMetrics();
        // Same width rule as the booking dialog: the screen width minus 60dp on each side.
        params.width = display.widthPixels - DensityUtils.dip2px(getContext(), 60)*2;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cancel_book_course, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMessage = view.findViewById(R.id.tv_message);
        tvTitle = view.findViewById(R.id.tv_title);
        isCancel = true;
        // The message view is hidden here whatever the arguments say.
        tvMessage.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvMessage, View.GONE);

        //取消选择
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismisses first, then notifies. The confirm handler below does not dismiss, so
                // its listener must close the dialog.
                dismiss();
                if (mListener != null){
                    mListener.cancel(CancelCourseDialog.this);
                }

            }
        });

        //确认
        view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null){
                    mListener.confirm(CancelCourseDialog.this);
                }

            }
        });

        //赋值
        tvTitle.setText(mTitle);
        tvMessage.setText(TIP_MESSAGE);
    }

    public void setOnDialogListener(OnCancelCourseDialogListener listener){
        this.mListener = listener;
    }

    public interface OnCancelCourseDialogListener{
        void cancel(DialogFragment dialog);
        void confirm(DialogFragment dialog);
    }

    /**
     * 显示弹出框
     *
     * @param fm 必填
     */
    public static CancelCourseDialog show(FragmentManager fm,
                                          Course course) {
        String title;
        // A queued course gets the queue title; any other course gets the booking title.
        if(course.isIsQueue()) {
            //是排队的课
            title = TITLE_MSG_QUEUE;
        }else {
            //是预约的课
            title = TITLE_MSG_BOOK;
        }
        boolean isCancel = course.isCanUnBook();

        CancelCourseDialog dialog = newInstance(title,isCancel);
        dialog.show(fm, "dialog");
        VdsAgent.showDialogFragment(dialog, fm, "dialog");
        return dialog;
    }

    /**
     * Overload for BookCourse that always uses the queue title.
     */
    public static CancelCourseDialog show(FragmentManager fm, BookCourse course) {
        String title;
        title = TITLE_MSG_QUEUE;
        boolean isCancel = course.isCanUnBook();
        CancelCourseDialog dialog = newInstance(title,isCancel);
        dialog.show(fm, "dialog");
        VdsAgent.showDialogFragment(dialog, fm, "dialog");
        return dialog;
    }
}
