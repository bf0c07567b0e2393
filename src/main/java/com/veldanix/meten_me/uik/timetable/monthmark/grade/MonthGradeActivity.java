package com.veldanix.meten_me.uik.timetable.monthmark.grade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;

/**
 * Monthly evaluation of a teacher: who is evaluated, for which month, how often the teacher taught
 * the student and until when the evaluation is open.
 */
public class MonthGradeActivity extends BaseActivity {
    private static final String TEACHER = "teacher";

    public static void quickStart(Context context, MonthTeacher teacher) {
        Intent intent = new Intent(context, MonthGradeActivity.class);
        intent.putExtra(TEACHER, teacher);
        context.startActivity(intent);
    }

    @SuppressWarnings({"ConstantConditions"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_grade);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        MonthTeacher teacher = getIntent().getParcelableExtra(TEACHER);
        MetenImageLoader.displayCirclePortrait(findViewById(R.id.iv_teacher_portrait), teacher.getTeacherAvatar());
        ((TextView) findViewById(R.id.tv_grade_title)).setText(getString(R.string.month_waiting_title, teacher.getMonth()));
        ((TextView) findViewById(R.id.tv_teacher_name)).setText(getString(R.string.teacher_name, teacher.getTeacherEName(), teacher.getTeacherCName()));
        ((TextView) findViewById(R.id.tv_class_num)).setText(getString(R.string.month_grade_class_num,
                teacher.getCurrentMonthTeachCount(), teacher.getTotalTeachCount()));
        ((TextView) findViewById(R.id.tv_deadline)).setText(getString(R.string.month_grade_deadline, teacher.getDeadLineString()));
    }
}
