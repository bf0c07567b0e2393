/*
 * Bottom-sheet dialog that lets the user pick a year and month and hands the choice back through
 * an activity-scoped view model. The starting values come from the arguments set by newInstance.
 * The picker's third column is hidden, and its range runs from a fixed lower bound to the end of
 * the current year. Every change updates the year and month fields, which the confirm button posts
 * as a two-element array before closing.
 */
package com.veldanix.points.ui.personal.details;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.points.R;

import java.util.Calendar;

public class MonthYearPickDialog extends BottomSheetDialogFragment {

    /**
     * Holds a year and a zero-based Calendar month, used as the picker's lower bound.
     */
    private static final int[] MIN_DATE = new int[]{2020, 5};

    private DatePicker datePicker;

    private int year;

    private int month;

    /**
     * One instance is reused for both bounds, and each time is read before the next set overwrites
     * it.
     */
    private Calendar mCalendar = Calendar.getInstance();

    private YearMonthViewModel viewModel;

    public static MonthYearPickDialog newInstance(int year, int month) {
        MonthYearPickDialog dialog = new MonthYearPickDialog();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.points_date_picker);
        // Scoped to the activity, not this fragment, so any observer of yearMonth in the same
        // activity receives the confirmed value.
        viewModel = ViewModelProviders.of(getActivity()).get(YearMonthViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Pins the sheet to the bottom and stretches it to the full screen width. This is done in
        // onStart because the dialog and its window exist by then.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pick_year_month, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_closed).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Posts the fields as they stand, so if the picker was never moved they still hold the
            // values from the arguments.
            int[] data = new int[] {year, month};
            viewModel.yearMonth.setValue(data);
            dismiss();
        });
        datePicker = view.findViewById(R.id.datePicker);
        // Expects the picker's first child to hold a ViewGroup with at least three children, the
        // third being the column hidden below.
        ViewGroup datePickerSpinner = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
        //隐藏第三个选择列
        View hiddenSpinner = datePickerSpinner.getChildAt(2);
        hiddenSpinner.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(hiddenSpinner, View.GONE);
        //获取传递的数据
        year = getArguments().getInt("year");
        month = getArguments().getInt("month");
        //次年一月的第0天即今年最后一天
        mCalendar.set(mCalendar.get(Calendar.YEAR) + 1, 0, 0);
        datePicker.setMaxDate(mCalendar.getTimeInMillis());
        mCalendar.set(MIN_DATE[0], MIN_DATE[1], 1);
        datePicker.setMinDate(mCalendar.getTimeInMillis());
        datePicker.init(year, month, 0,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        MonthYearPickDialog.this.year = year;
                        // Stored one-based, so a picker month of 11 is kept as 12.
                        MonthYearPickDialog.this.month = monthOfYear + 1;
                    }
                });
    }
}
