/*
 * Shows the learner's study summary: hours studied, classes attended and study days. Each value
 * appears as a plain number in a text view that uses the typeface from FontUtil.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.view.View;
import android.widget.TextView;

import com.veldanix.meten.util.font.FontUtil;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

/**
 * @Desription: 学习情况
 */
public class StudyStatusViewHolder extends HomepageViewHolder<StudyStatus> {

    private TextView tvLearingTime;
    private TextView tvHadLearedTime;
    private TextView tvLeaingDay;

    public StudyStatusViewHolder(View itemView) {
        super(itemView);
        tvLearingTime = itemView.findViewById(R.id.tv_study_time);
        tvHadLearedTime = itemView.findViewById(R.id.tv_already_course);
        tvLeaingDay = itemView.findViewById(R.id.tv_study_day);

        // The typeface is set once here because bindData only changes the text.
        tvLearingTime.setTypeface(FontUtil.getTypeface(itemView.getContext()));
        tvHadLearedTime.setTypeface(FontUtil.getTypeface(itemView.getContext()));
        tvLeaingDay.setTypeface(FontUtil.getTypeface(itemView.getContext()));
    }

    @Override
    public void bindData(StudyStatus data) {
        super.bindData(data);
        // On null data the texts are left untouched, so a recycled row keeps its previous numbers
        // or the layout's defaults.
        if (data != null) {
            tvLearingTime.setText(String.valueOf(data.getStudyLenthHour()));
            tvHadLearedTime.setText(String.valueOf(data.getAttendClassNum()));
            tvLeaingDay.setText(String.valueOf(data.getStudyDays()));
        }
    }
}
