/*
 * Shows one teacher's monthly evaluation and submits the student's answers. The teacher comes from
 * a deep-link uri or from the parcelable extra set by quickStart, and fills the header. The
 * questionnaire is fetched once, and showQuestions builds a title and a radio group per question.
 * commit needs a choice in every group and pairs each choice with its question by position. It
 * sends the answers with the teacher's push-detail id, period and the student's id, then posts
 * MonthEvaluateEvent, shows any experience earned and closes.
 */
package com.veldanix.meten_me.uik.timetable.monthmark.grade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.entity.evaluate.Questionnaire;
import com.veldanix.meten_me.model.event.MonthEvaluateEvent;
import com.veldanix.meten_me.nettask.dto.MonthQestionDto;
import com.veldanix.meten_me.nettask.task.month.GetQTask;
import com.veldanix.meten_me.nettask.task.month.MonthQCommitTask;
import com.veldanix.meten_me.nettask.taskimp.month.GetQTaskImp;
import com.veldanix.meten_me.nettask.taskimp.month.MonthQCommitTaskImp;
import com.veldanix.meten_me.open.PointToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Monthly evaluation of a teacher: who is evaluated, for which month, how often the teacher taught
 * the student and until when the evaluation is open; one selection per question of the
 * questionnaire is submitted, and MonthEvaluateEvent tells the lists the teacher is done.
 */
public class MonthGradeActivity extends BaseActivity {
    private static final String TEACHER = "teacher";
    private final GetQTask mQTask = new GetQTaskImp();
    private final MonthQCommitTask mCommitTask = new MonthQCommitTaskImp();
    private MonthTeacher teacher;
    /**
     * Null until the fetch succeeds; commit does nothing while it is null, and a failed fetch only
     * shows a toast.
     */
    private Questionnaire mQuestionnaire;
    /**
     * One group per question, in the questionnaire's order; commit relies on index i here matching
     * question i.
     */
    private final List<RadioGroup> mGroups = new ArrayList<>();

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

        // meten://app/english/monthEvaluate carries the teacher in its query
        Uri data = getIntent().getData();
        // Intent data wins: a uri is parsed by MonthTeacher.formUri, and only without one is the
        // extra used.
        teacher = data != null ? MonthTeacher.formUri(data) : getIntent().getParcelableExtra(TEACHER);
        MetenImageLoader.displayCirclePortrait(findViewById(R.id.iv_teacher_portrait), teacher.getTeacherAvatar());
        ((TextView) findViewById(R.id.tv_grade_title)).setText(getString(R.string.month_waiting_title, teacher.getMonth()));
        ((TextView) findViewById(R.id.tv_teacher_name)).setText(getString(R.string.teacher_name, teacher.getTeacherEName(), teacher.getTeacherCName()));
        ((TextView) findViewById(R.id.tv_class_num)).setText(getString(R.string.month_grade_class_num,
                teacher.getCurrentMonthTeachCount(), teacher.getTotalTeachCount()));
        ((TextView) findViewById(R.id.tv_deadline)).setText(getString(R.string.month_grade_deadline, teacher.getDeadLineString()));
        findViewById(R.id.btn_commit).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            commit();
        });

        mQTask.get(new OnResultListener<Questionnaire, NetworkError>() {
            @Override
            public void onSuccess(Questionnaire questionnaire) {
                mQuestionnaire = questionnaire;
                // Runs once, since the questionnaire is fetched once; a second call would append a
                // second set of titles and groups.
                showQuestions();
            }

            @Override
            public void onFailure(NetworkError error) {
                showToast(error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests when the activity is destroyed.
        mQTask.cancel();
        mCommitTask.cancel();
    }

    /** A title and a radio group per question; each button carries its selection id as tag. */
    private void showQuestions() {
        LinearLayout layout = findViewById(R.id.layout_questions);
        for (Questionnaire.Question question : mQuestionnaire.getQuestionList()) {
            TextView title = new TextView(this);
            title.setText(question.getTitle());
            title.setTextColor(getResources().getColor(R.color.text_title));
            layout.addView(title);
            // RadioGroup gives each added button that has no id a generated one, which
            // getCheckedRadioButtonId returns and findViewById looks up in commit.
            RadioGroup group = new RadioGroup(this);
            for (Questionnaire.Selection selection : question.getSelectionList()) {
                RadioButton button = new RadioButton(this);
                button.setText(selection.getContent());
                // The selection id is stored as the tag and cast back to Integer in commit.
                button.setTag(selection.getSelectionId());
                group.addView(button);
            }
            layout.addView(group);
            mGroups.add(group);
        }
    }

    private void commit() {
        // Before the questionnaire arrives there is nothing to answer, so the tap is ignored.
        if (mQuestionnaire == null) {
            return;
        }
        List<MonthQestionDto.Answer> answers = new ArrayList<>();
        for (int i = 0; i < mGroups.size(); i++) {
            // With nothing checked the id is -1 and no view is found. The first unanswered
            // question stops the whole commit with a toast.
            RadioButton checked = mGroups.get(i).findViewById(mGroups.get(i).getCheckedRadioButtonId());
            if (checked == null) {
                showToast("请完成所有题目");
                return;
            }
            MonthQestionDto.Answer answer = new MonthQestionDto.Answer();
            // Example: with three questions, group 1's checked button gives an answer with the
            // second question's id and that button's selection id.
            answer.setQuestionId(mQuestionnaire.getQuestionList().get(i).getQuestionId());
            answer.setSelectionId((Integer) checked.getTag());
            answers.add(answer);
        }
        MonthQestionDto dto = new MonthQestionDto();
        dto.setGradePushDetailId(teacher.getGardePushDetailId());
        dto.setTeacherUserId(teacher.getTeacherUserId());
        // The student id comes from KAccountManger, not from the teacher data.
        dto.setStudentEmeUserId(KAccountManger.getEmUserId());
        dto.setPeriod(teacher.getPeriod());
        dto.setQuestionList(answers);
        showProgressDialog("提交评价中...");
        mCommitTask.commit(dto, new OnResultListener<Reward, NetworkError>() {
            @Override
            public void onSuccess(Reward reward) {
                hideProgressDialog();
                // Posted with the same push-detail id that was submitted.
                EventBus.getDefault().post(new MonthEvaluateEvent(teacher.getGardePushDetailId()));
                if (reward != null && reward.getExperience() > 0) {
                    PointToast.show(MonthGradeActivity.this, reward.getExperience());
                }
                showToast("评价成功");
                finish();
            }

            @Override
            public void onFailure(NetworkError error) {
                hideProgressDialog();
                // On failure the choices stay, so the user can send again.
                showToast(error.getMessage());
            }
        });
    }
}
