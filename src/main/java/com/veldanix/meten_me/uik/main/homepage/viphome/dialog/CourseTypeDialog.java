/*
 * Shows a bottom sheet with two course-type choices and a cancel button, and reports which choice
 * was tapped. onCreate inflates the layout, wires all three buttons to onClick and then styles the
 * window (pinned to the bottom, full width, dimmed behind). When a listener is set, tapping either
 * item records the chosen type, recolours both items and the split line through resetView, and
 * calls the matching listener method. Every click then dismisses the dialog.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldanix.meten_me.R;

public class CourseTypeDialog extends BottomSheetDialog implements View.OnClickListener {
    private IOperationListener mOperationListener;
    private TextView mTvItem1;
    private TextView mTvItem2;
    /**
     * Type codes that are only compared with each other in onClick and resetView.
     */
    final private int TYPE_MAIN_COURSE = 101;
    final private int TYPE_CHOICE_COURSE = 102;

    /**
     * Starts as the main type, but resetView runs only after a click, so the first look of the
     * items comes from the layout XML.
     */
    private int mCurrentCourseType = TYPE_MAIN_COURSE;
    private View splitLine;
    /**
     * This parsed value is only a starting value; onCreate replaces it with the theme colour.
     */
    private int color66CC33 = Color.parseColor("#66CC33");
    private int color1D222B = Color.parseColor("#1D222B");
    private Activity mActivity;

    public CourseTypeDialog(Activity activity) {
        super(activity, R.style.kdialog);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_item);
        // From here on the highlight colour follows the app theme instead of the fixed parsed
        // value.
        color66CC33 = ContextCompat.getColor(getContext(), R.color.theme);
        mTvItem1 = findViewById(R.id.dialog_tv_item1);
        mTvItem1.setOnClickListener(this);
        mTvItem2 = findViewById(R.id.dialog_tv_item2);
        mTvItem2.setOnClickListener(this);
        findViewById(R.id.dialog_tv_cancel).setOnClickListener(this);

        splitLine = findViewById(R.id.dialog_split_line);

        initWindow();
    }

    private void initWindow() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        //DialogParams
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces every existing window flag with dim-behind alone; the
        // fullscreen flag is added again just below with setFlags.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.7f;
        window.setAttributes(params);

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // If no listener has been set, an item tap changes neither the stored type nor the
        // colours, but the dialog still closes.
        if (id == R.id.dialog_tv_item1) {
            //必修课
            if (mOperationListener != null) {
                mCurrentCourseType = TYPE_MAIN_COURSE;
                resetView();
                mOperationListener.operation1();
            }
        } else if (id == R.id.dialog_tv_item2) {
            //选修课
            if (mOperationListener != null) {
                mCurrentCourseType = TYPE_CHOICE_COURSE;
                resetView();
                mOperationListener.operation2();
            }
        }
        // Reached on every click, including cancel, so every button closes the sheet.
        dismiss();
    }

    private void resetView() {
        // Example: after item 2 is tapped, item 1 gets the dark colour, item 2 the theme colour,
        // and the split line becomes visible.
        mTvItem1.setBackgroundColor(mCurrentCourseType == TYPE_MAIN_COURSE ? color66CC33 : color1D222B);
        mTvItem2.setBackgroundColor(mCurrentCourseType == TYPE_CHOICE_COURSE ? color66CC33 : color1D222B);
        splitLine.setVisibility(mCurrentCourseType == TYPE_MAIN_COURSE ? View.INVISIBLE : View.VISIBLE);
    }

    public void setOperationListener(IOperationListener operationListener) {
        mOperationListener = operationListener;
    }

    /**
     * operation1 is called for the first item and operation2 for the second.
     */
    public interface IOperationListener {
        void operation1();

        void operation2();
    }
}
