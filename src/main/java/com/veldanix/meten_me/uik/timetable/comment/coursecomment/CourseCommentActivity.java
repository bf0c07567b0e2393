/*
 * Lets a student rate a finished class with 1 to 5 stars, the wording and tags the server gives
 * for that star count, and an optional message, sent with the ids passed in by quickStart. The
 * star details are fetched once on create. showAppraisal rebuilds the wording and tag views from
 * them when the rating changes or the fetch returns. commit reads the rating, text and checked
 * tags back from the views. On success it posts CommentSucceedEvent, shows any experience earned
 * and closes.
 */
package com.veldanix.meten_me.uik.timetable.comment.coursecomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gartedex.flow.KFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.CommentStar;
import com.veldanix.meten_me.model.entity.CommentTag;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.event.CommentSucceedEvent;
import com.veldanix.meten_me.nettask.dto.CommentDto;
import com.veldanix.meten_me.nettask.task.comment.CommentTask;
import com.veldanix.meten_me.nettask.task.comment.GetCommentStarDetailsTask;
import com.veldanix.meten_me.nettask.taskimp.comment.CommentTaskImp;
import com.veldanix.meten_me.nettask.taskimp.comment.GetCommentStarDetailsImp;
import com.veldanix.meten_me.open.PointToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rates a class and its teacher: 1 to 5 stars, the wording and tags of the chosen star count
 * (the checked tags' ids are sent), and an optional message. A successful comment is announced
 * with CommentSucceedEvent.
 */
public class CourseCommentActivity extends BaseActivity {
    /**
     * Extra keys written by quickStart and read back in onCreate and commit.
     */
    private static final String ARRANGE_COURSE_ID = "arrangeCourseId";
    private static final String BOOK_RECORD_ID = "bookRecordId";
    private static final String TEACHER_NAME = "teacherName";
    private static final String TEACHER_USER_ID = "teacherUserId";
    private static final String COURSE_NAME = "courseName";

    public static void quickStart(Context context, int arrangeCourseId, int bookRecordId,
                                  String teacherName, int teacherUserId, String courseName) {
        Intent intent = new Intent(context, CourseCommentActivity.class);
        intent.putExtra(ARRANGE_COURSE_ID, arrangeCourseId);
        intent.putExtra(BOOK_RECORD_ID, bookRecordId);
        intent.putExtra(TEACHER_NAME, teacherName);
        intent.putExtra(TEACHER_USER_ID, teacherUserId);
        intent.putExtra(COURSE_NAME, courseName);
        context.startActivity(intent);
    }

    private final CommentTask mCommentTask = new CommentTaskImp();
    private final GetCommentStarDetailsTask mStarTask = new GetCommentStarDetailsImp();
    /**
     * Server wording and tags per star count; null until the fetch succeeds. After a failed fetch
     * it stays null, so no wording or tags show, but rating and sending still work.
     */
    private List<CommentStar> mStars;
    private RatingBar ratingBar;
    private TextView tvAppraisal;
    private EditText etComment;
    private KFlowLayout flowLayout;

    @SuppressWarnings({"ConstantConditions"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_comment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_teacher_name)).setText(intent.getStringExtra(TEACHER_NAME));
        ((TextView) findViewById(R.id.tv_course_name)).setText(intent.getStringExtra(COURSE_NAME));
        ratingBar = findViewById(R.id.ratingBar);
        tvAppraisal = findViewById(R.id.tv_appraisal);
        etComment = findViewById(R.id.et_comment);
        flowLayout = findViewById(R.id.flowLayout);
        // Every rating change rebuilds the tag views, so tags checked under the old rating are
        // dropped.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> showAppraisal());
        findViewById(R.id.btn_commit).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            commit();
        });

        mStarTask.get(new OnResultListener<List<CommentStar>, NetworkError>() {
            @Override
            public void onSuccess(List<CommentStar> stars) {
                mStars = stars;
                // The rating may already be set when the list arrives, so the wording and tags for
                // it are shown now.
                showAppraisal();
            }

            @Override
            public void onFailure(NetworkError error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests when the activity is destroyed.
        mStarTask.cancel();
        mCommentTask.cancel();
    }

    /**
     * The star list is ordered from one star up, so n stars read entry n - 1; its tags replace the
     * shown ones, unchecked.
     */
    private void showAppraisal() {
        // The cast drops any fraction: 3.5 stars reads entry 2, the third. A rating of 0, or one
        // beyond the list, clears the wording and leaves no tags.
        int score = (int) ratingBar.getRating();
        flowLayout.removeAllViews();
        if (mStars != null && score > 0 && score <= mStars.size()) {
            tvAppraisal.setText(mStars.get(score - 1).getAppraisal());
            List<CommentTag> tags = mStars.get(score - 1).getCourseRateTagInfoList();
            for (int i = 0; tags != null && i < tags.size(); i++) {
                CheckedTextView tag = (CheckedTextView) getLayoutInflater().inflate(R.layout.commenttag, flowLayout, false);
                tag.setText(tags.get(i).getTagCName());
                // The tag id rides on the view's tag and is read back by commit.
                tag.setTag(tags.get(i).getTagId());
                tag.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    ((CheckedTextView) v).toggle();
                });
                flowLayout.addView(tag);
            }
        } else {
            tvAppraisal.setText(null);
        }
    }

    private void commit() {
        int score = (int) ratingBar.getRating();
        // Nothing is sent without at least one whole star.
        if (score <= 0) {
            showToast("请先为本节课打分");
            return;
        }
        Intent intent = getIntent();
        // Missing extras read as 0.
        int arrangeCourseId = intent.getIntExtra(ARRANGE_COURSE_ID, 0);
        int bookRecordId = intent.getIntExtra(BOOK_RECORD_ID, 0);
        CommentDto dto = new CommentDto();
        dto.setArrangeCourseId(arrangeCourseId);
        dto.setBookRecordId(bookRecordId);
        dto.setTeacherId(intent.getIntExtra(TEACHER_USER_ID, 0));
        dto.setTotalScore(score);
        String comments = etComment.getText().toString().trim();
        // A blank or space-only message is sent as null, not as an empty string.
        dto.setComments(TextUtils.isEmpty(comments) ? null : comments);
        List<String> tagIds = new ArrayList<>();
        // Every child of flowLayout is a tag added by showAppraisal, so the cast holds. Checked
        // ids 4 and 9 give "4,9"; no checked tag gives an empty string.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            CheckedTextView tag = (CheckedTextView) flowLayout.getChildAt(i);
            if (tag.isChecked()) {
                tagIds.add(String.valueOf(tag.getTag()));
            }
        }
        dto.setTagIds(TextUtils.join(",", tagIds));

        showProgressDialog("提交评价中...");
        mCommentTask.commit(dto, new OnResultListener<Reward, NetworkError>() {
            @Override
            public void onSuccess(Reward reward) {
                hideProgressDialog();
                // Posted with the same class and booking ids that were submitted.
                EventBus.getDefault().post(new CommentSucceedEvent(arrangeCourseId, bookRecordId));
                // A missing reward, or one with no experience, shows no points toast.
                if (reward != null && reward.getExperience() > 0) {
                    PointToast.show(CourseCommentActivity.this, reward.getExperience());
                }
                showToast("评价成功");
                finish();
            }

            @Override
            public void onFailure(NetworkError error) {
                // On failure the screen keeps its input, so the user can send again.
                hideProgressDialog();
                showToast(error.getMessage());
            }
        });
    }
}
