/*
 * Runs a sequence of exercises for a lesson preview and reports arrival, progress and the final
 * report to the host through OnExerciseListener. On view creation it shows a loading state and
 * fetches exercises. When a positive study length was passed, it saves a study record before
 * fetching. Exercises are consumed from the front of the received list. Choice questions (type 1)
 * and judge questions (type 4) each get their own layout, and each answer is saved through the
 * presenter before the next question appears. Once the list is empty it commits a
 * CommitPagerParams to get an ExerciseReport, with a retry Snackbar on failure. The presenter is
 * set by its own constructor through setPresenter, so it must be created before any mPresenter
 * call.
 */
package com.veldanix.meten_me.uik.course.video.f.exercise;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.course.exercise.Exercise;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.model.entity.course.exercise.Option;
import com.veldanix.meten_me.nettask.dto.CommitPagerParams;
import com.veldanix.meten_me.uik.course.video.f.TipFragment;
import com.veldanix.meten_me.uik.course.video.helper.ExerciseAudioTip;
import com.veldanix.meten_me.uik.course.video.helper.VideoSetting;
import com.veldanix.meten_me.uik.dialog.ContinueTipDialog;
import com.veldanix.meten_ui.widget.videopractice.choice.ChoicesExerciseLayout;
import com.veldanix.meten_ui.widget.videopractice.judge.JudgeExerciseLayout;

import java.util.ArrayList;
import java.util.List;

public class ExerciseFragment extends BaseFragment implements ExerciseContract.View {
    private ChoicesExerciseLayout mExerciseChoiceView;
    private JudgeExerciseLayout mExerciseYesOrNoView;

    /**
     * Holds the remaining exercises; nextExerciseDo removes the head each time, so the size
     * shrinks to zero as questions are shown.
     */
    private List<Exercise> mExercises;

    private ExerciseContract.Presenter mPresenter;
    /**
     * The exercise on screen: answers are saved against it, its type decides the delay in
     * nextExercise, and commit reads its test id, so after the last question it still holds the
     * last exercise.
     */
    private Exercise mCurrentExercise;
    private ExerciseAudioTip mExerciseAudioTip;
    private Preview preview;
    private String bathNo;
    private MultiStateHelper multiStateHelper;
    /**
     * The exercise count plus one, used as the progress maximum; nextExerciseDo shows how the
     * progress steps reach it.
     */
    private int mExerciseSize;
    /**
     * Posts the delayed advance after judge questions; its callbacks are removed in onDestroyView.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays -1 unless the arguments carry a value; only a positive value makes onViewCreated save
     * a study record before fetching.
     */
    private int studyLength = -1;
    private int videoLength = 0;
    /**
     * -1 until the user picks in the continue dialog, then 1 for redo and 0 for continue;
     * getExerciseFailure uses it to repeat the same kind of request.
     */
    private int redo=-1;


    public static ExerciseFragment newInstance(String bathNo, Preview preview, int videoStudyLength, int videoLength) {
        ExerciseFragment fragment = new ExerciseFragment();
        Bundle args = new Bundle();
        args.putString("batchNo", bathNo);
        args.putParcelable("preview", preview);
        args.putInt("studyLength", videoStudyLength);
        args.putInt("videoLength", videoLength);
        fragment.setArguments(args);
        return fragment;
    }

    public ExerciseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host gets callbacks only if it implements OnExerciseListener; every callback site
        // checks for null.
        if (context instanceof OnExerciseListener) {
            mExerciseListener = (OnExerciseListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mExerciseListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exercise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bathNo = getArguments().getString("batchNo");
        preview = getArguments().getParcelable("preview");
        studyLength = getArguments().getInt("studyLength", studyLength);
        videoLength = getArguments().getInt("videoLength", videoLength);

        mExerciseAudioTip = new ExerciseAudioTip(getActivity());

        // the presenter registers itself through setPresenter
        new ExercisePresenter(this);

        MultiStateView multiStateView = view.findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);

        mExerciseChoiceView = view.findViewById(R.id.layout_choice);
        mExerciseYesOrNoView = view.findViewById(R.id.layout_yes_no);

        multiStateHelper.showProgress("加载练习题目中...");

        // A study length of 0 or the default -1 skips saving the record.
        if (studyLength > 0) {
            mPresenter.saveRecordAnGetExercise(preview, bathNo, studyLength, videoLength);
        } else {
            mPresenter.getExercise(preview);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending delayed advance so nextExerciseDo cannot run after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.onDestroy();
    }

    @Override
    public void saveRecordFailure(String msg) {
        // The retry repeats the combined save-and-fetch call with the same arguments.
        multiStateHelper.showErrorState(msg, (View v) -> {
            VdsAgent.lambdaOnClick(v);
            multiStateHelper.showProgress();
            mPresenter.saveRecordAnGetExercise(preview, bathNo, studyLength,videoLength);
        });

    }

    @Override
    public void continueChoice() {
        ContinueTipDialog dialog = ContinueTipDialog.newInstance();
        // Redo fetches with true and continue with false; the redo field records the choice so
        // that a failed fetch is retried the same way.
        dialog.setReformListener((View v) -> {
            VdsAgent.lambdaOnClick(v);
            redo=1;
            mPresenter.getExercise(preview, true);
            dialog.dismiss();
        });
        dialog.setContinueListener((View v) -> {
            VdsAgent.lambdaOnClick(v);
            redo=0;
            mPresenter.getExercise(preview, false);
            dialog.dismiss();
        });
        FragmentManager fragmentManager = getFragmentManager();
        dialog.show(fragmentManager, "tip");
        VdsAgent.showDialogFragment(dialog, fragmentManager, "tip");

    }

    @Override
    public void getExerciseSucceed(List<Exercise> exercises) {

        // Called before the empty check, so the host hears that exercises arrived even when there
        // are none.
        if (mExerciseListener != null) {
            mExerciseListener.exerciseArrive();
        }
        mExercises = exercises;

        multiStateHelper.showContent();
        //无练习题
        if (mExercises == null || mExercises.isEmpty()) {
            if (mExerciseListener != null) {
                mExerciseListener.noExercise();
            }
            return;
        }

        // Adds one extra step so the final commit counts as its own progress step; for 3 exercises
        // the maximum is 4.
        mExerciseSize = mExercises.size() + 1;

        nextExercise();
    }

    @Override
    public void getExerciseFailure(String msg) {
        if (mExerciseListener != null) {
            mExerciseListener.exerciseArrive();
        }
        multiStateHelper.showErrorState(msg, (View v) -> {
            VdsAgent.lambdaOnClick(v);
            multiStateHelper.showProgress();
            // A negative redo means no continue choice has been made, so the plain fetch is
            // retried.
            if (redo < 0) {
                mPresenter.getExercise(preview);
            } else {
                mPresenter.getExercise(preview, redo > 0);
            }
        });


    }

    /**
     * After a judge question (type 4), the next question waits 550 ms; otherwise it appears at
     * once. Before any question has been shown, mCurrentExercise is null, so there is no wait.
     */
    private void nextExercise() {

        //判断题延迟后再进入下一题
        if (mCurrentExercise != null && mCurrentExercise.getQuestionType() == 4) {
            mHandler.postDelayed(() -> {
                nextExerciseDo();
            }, 550);
        } else {
            nextExerciseDo();
        }
    }

    private void nextExerciseDo() {
        if (!mExercises.isEmpty()) {
            // Progress is mExerciseSize minus the size before removal. With 3 exercises
            // (mExerciseSize 4), the questions report 1, 2 and 3, and the empty list reports 4
            // just before commit.
            updateProgress(mExerciseSize - mExercises.size());

            mCurrentExercise = mExercises.get(0);
            mExercises.remove(0);
            //题型:1:选择题,4:判断题
            int type = mCurrentExercise.getQuestionType();
            if (type == 1) {
                exerciseChoiceHandle(mCurrentExercise);
            } else if (type == 4) {
                exerciseYesOrNoHandle(mCurrentExercise);
            }
        } else {
            updateProgress(mExerciseSize);
            commit();
        }
    }

    private void updateProgress(int progress) {
        if (mExerciseListener != null) {
            mExerciseListener.progress(mExerciseSize, progress);
        }
    }

    private void exerciseChoiceHandle(Exercise exercise) {

        mExerciseChoiceView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mExerciseChoiceView, View.VISIBLE);
        mExerciseYesOrNoView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mExerciseYesOrNoView, View.GONE);
        List<Option> optionList = exercise.getOptions();
        List<String> values = new ArrayList<>();

        List<String> keys = new ArrayList<>();

        // keys and values keep the option order, so index i in both lists refers to the same
        // option.
        for (int i = 0, length = optionList.size(); i < length; i++) {
            values.add(optionList.get(i).getValue());
            keys.add(optionList.get(i).getKey());
        }

        List<String> answers = exercise.getReferenceAnswer();

        // Multiple-answer questions use type 2 and single-answer questions type 1, and the
        // matching listener is set below.
        mExerciseChoiceView.setQustionType(exercise.isIsMultiple() ? 2 : 1);

        String questionStem = exercise.getQuestionStem();
        // An empty stem only raises a toast; the data is still passed to the layout.
        if (TextUtils.isEmpty(questionStem)) {
            showToast(R.string.question_stem_null_tip);
        }
        mExerciseChoiceView.setDatas(questionStem, values, keys, answers);

        if (!mCurrentExercise.isIsMultiple()) {

            mExerciseChoiceView.setOnSingleSelectListener(new ChoicesExerciseLayout.OnSingleSelectListener() {
                @Override
                public void onSingleSelect(int time, List<String> answer) {
                    saveAnswer(time, answer);
                }

                @Override
                public void onSingleSelectResult(boolean isRight) {
                    playExerciseResultAudio(isRight);
                }

            });
        } else {
            mExerciseChoiceView.setOnMultipleSelectListener(new ChoicesExerciseLayout.OnMultipleSelectListener() {
                @Override
                public void onMultipleSelect(int time, List<String> answer) {
                    saveAnswer(time, answer);
                }

                @Override
                public void onMultipSelectResult(boolean isRight) {
                    playExerciseResultAudio(isRight);
                }

            });

        }
    }

    private void exerciseYesOrNoHandle(Exercise exercise) {

        // The TipFragment is added over layout_full only when VideoSetting reports a first
        // exercise; commitAllowingStateLoss lets the add go through even after state has been
        // saved.
        if (VideoSetting.isFirstExercise(getActivity())) {
            TipFragment fragment = new TipFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            FragmentTransaction added = transaction.add(R.id.layout_full, fragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.layout_full, fragment, added);
            added.commitAllowingStateLoss();
        }

        mExerciseYesOrNoView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mExerciseYesOrNoView, View.VISIBLE);
        mExerciseChoiceView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mExerciseChoiceView, View.GONE);
        List<String> values = new ArrayList<>();
        values.add(exercise.getQuestionStem());
        List<String> answer = exercise.getReferenceAnswer();

        // Only the first reference answer is used; a null or empty list leaves it null and
        // triggers the same toast as an empty stem.
        String correct = null; //正确答案
        if (answer != null && answer.size() > 0) {
            correct = answer.get(0);
        }
        if (TextUtils.isEmpty(correct)) {
            showToast(R.string.question_stem_null_tip);
        }
        mExerciseYesOrNoView.setDatas(correct, values);
        mExerciseYesOrNoView.setChooseAnswerListener(new JudgeExerciseLayout.IAnswerListener() {

            @Override
            public void onJudgeAnswer(int time, List<String> answer) {
                saveAnswer(time, answer);
            }

            @Override
            public void onJudgeResult(boolean isRight) {
                playExerciseResultAudio(isRight);
            }

            @Override
            public void onItemClicked() {

            }
        });
    }

    /**
     * Saves against mCurrentExercise before advancing, because nextExerciseDo replaces
     * mCurrentExercise, at once or after the judge-question delay.
     */
    private void saveAnswer(int time, List<String> answers) {
        mPresenter.saveAnswer(preview, mCurrentExercise, time, answers);
        nextExercise();
    }

    //播放练习结果音效
    private void playExerciseResultAudio(boolean correct) {
        if (correct) {
            mExerciseAudioTip.playRightAudio();
        } else {
            mExerciseAudioTip.playErrorAudio();
        }
    }

    @Override
    public void commitSucceed(ExerciseReport report) {
        hideProgressDialog();

        if (mExerciseListener != null) {
            mExerciseListener.complete(report);
        }
    }

    private void commit() {

        // The progress dialog stays up until commitSucceed or commitFailure hides it.
        showProgressDialog("获取报告..");
        CommitPagerParams parmas = new CommitPagerParams();
        parmas.setEmUserId(KAccountManger.getEmUserId());
        parmas.setLessonId(preview.getLessonId());
        parmas.setProductLevelId(preview.getLevelId());
        // The test id comes from the last exercise shown, which is still mCurrentExercise when the
        // list has run out.
        parmas.setTestId(mCurrentExercise.getTestId());
        parmas.setPreviewTypeId(preview.getPreviewTypeId());

        mPresenter.commit(parmas);

    }

    @Override
    public void commitFailure(String msg) {
        hideProgressDialog();
        // The message appears twice: as a toast and in an indefinite Snackbar whose action retries
        // commit with freshly built params.
        showToast(msg);

        Snackbar.make(getView(), getSnackMsg(msg), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColorStateList(R.color.btn_color))
                .setAction(getSnackAction("重试"), v -> {
                    VdsAgent.lambdaOnClick(v);
                    commit();
                })
                .show();
    }

    /**
     * Colors the whole message with a fixed color and enlarges it 1.2 times; both spans run from
     * index 0 to msg.length().
     */
    private CharSequence getSnackMsg(String msg) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#66cc33"));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
        stringBuilder.setSpan(colorSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(relativeSizeSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    /**
     * Enlarges the action text 1.5 times across its full length.
     */
    public CharSequence getSnackAction(String msg) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
        stringBuilder.setSpan(relativeSizeSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }


    @Override
    public void setPresenter(ExerciseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public interface OnExerciseListener {
        void exerciseArrive();

        void progress(int max, int progress);

        void noExercise();

        void complete(ExerciseReport report);
    }

    /**
     * Set in onAttach and cleared in onDetach; being public, it can also be assigned from outside.
     */
    public OnExerciseListener mExerciseListener;
}
