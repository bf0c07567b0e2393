/*
 * Shows a lecture's like count and a "completed" label, and lets the user like or unlike the video
 * through network tasks. Each click changes the count at once, then sends the request; the count
 * is rolled back if the request fails, and the toggle's checked state changes only after a
 * success. The label appears if the lecture was already watched, or later when the activity-scoped
 * LearnStateViewModel reports completion. The toggle stays unclickable from a click until that
 * request's callback runs, so only one like or unlike is in flight at a time.
 */
package com.veldanix.meten_me.uik.course.video.f;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.lecture.Lecture;
import com.veldanix.meten_me.nettask.task.lecture.LikeVideoTask;
import com.veldanix.meten_me.nettask.task.lecture.UnLikeVideoTask;
import com.veldanix.meten_me.nettask.taskimp.lecture.LikeVideoTaskImp;
import com.veldanix.meten_me.nettask.taskimp.lecture.UnLikeVideoTaskImp;
import com.veldanix.meten_me.uik.course.video.viewmodel.LearnStateViewModel;

public class LearnStateFragment extends BaseFragment {
    private float mScore;
    private TextView tvLabelComplet;
    /**
     * Local copy of the lecture's like count, shown as the toggle's text and moved up or down
     * before the server answers.
     */
    private int mLikeNum;
    private CheckedTextView ctPrise;
    private LikeVideoTask mLikeVideoTask;
    private UnLikeVideoTask mUnLikeVideoTask;
    private Lecture mLecture;
    /**
     * Kept so onDestroyView can cancel the scale animation, which targets ctPrise.
     */
    private AnimatorSet mAnimator;

    /**
     * The keys "score" and "lecture" must match the ones read back in onViewCreated. Arguments in
     * a Bundle survive the fragment being re-created by the system.
     */
    public static LearnStateFragment newInstance(float score, Lecture lecture) {

        Bundle args = new Bundle();
        args.putFloat("score", score);
        args.putParcelable("lecture", lecture);
        LearnStateFragment fragment = new LearnStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learn_state, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model comes from the activity, so anything else in that activity that obtains
        // it shares the same completeState. LiveData delivers values only once this owner is
        // started, which is after tvLabelComplet is assigned below. A false value leaves the label
        // as it is.
        LearnStateViewModel viewModel = ViewModelProviders.of(getActivity()).get(LearnStateViewModel.class);
        viewModel.completeState.observe(this, flag -> {
            if (flag) {
                tvLabelComplet.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvLabelComplet, View.VISIBLE);
            }
        });
        mScore = getArguments().getFloat("score");
        mLecture = getArguments().getParcelable("lecture");
        tvLabelComplet = view.findViewById(R.id.tv_label_complete);
        ctPrise = view.findViewById(R.id.cb_prise);
        // The label starts hidden and is shown only by the watched flag below or by the view
        // model.
        tvLabelComplet.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvLabelComplet, View.GONE);
        // Without a lecture the count is not set and no click listener is attached, so tapping the
        // toggle does nothing.
        if (mLecture != null) {
            mLikeNum = mLecture.getLikeNum();
            ctPrise.setText(String.valueOf(mLikeNum));
            if (mLecture.isIsLike()) {
                ctPrise.setChecked(true);
            }
            if (mLecture.isIsWatch()) {
                tvLabelComplet.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvLabelComplet, View.VISIBLE);
            }
            ctPrise.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Blocks further taps until the request's callback re-enables the toggle.
                ctPrise.setClickable(false);
                // The checked state reflects the last confirmed result, so unchecked means this
                // tap is a like. Only a like plays the pulse animation.
                if (!ctPrise.isChecked()) {
                    priseAnimator();
                    like();
                } else {
                    unLike();
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Pulses the toggle: both axes scale 1.0 to 1.5 and back to 1.0, together, over 800 ms. The
     * listener is added after start() but before any frame runs, so its end callback still fires.
     * If the request is still pending when the pulse ends, the progress dialog is shown again.
     */
    private void priseAnimator() {
        mAnimator = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ctPrise, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ctPrise, "scaleY", 1.0f, 1.5f, 1.0f);
        mAnimator.setDuration(800);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.play(animatorX).with(animatorY);
        mAnimator.start();
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Still unclickable means the request has not called back yet. Both branches show
                // the same dialog.
                if (!ctPrise.isClickable()) {
                    if (ctPrise.isChecked()) {
                        showProgressDialog("");
                    } else {
                        showProgressDialog("");
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void updateNumText() {
        ctPrise.setText(String.valueOf(mLikeNum));
    }

    /**
     * Adds one to the count at once, for example 12 becomes 13, and restores 12 if the request
     * fails. The task object is created on first use and reused afterwards.
     */
    private void like() {
        mLikeNum++;
        updateNumText();

        if (mLikeVideoTask == null) {
            mLikeVideoTask = new LikeVideoTaskImp();
        }
        // Any pending unlike request is cancelled before this like is sent.
        if (mUnLikeVideoTask != null) {
            mUnLikeVideoTask.cancel();
        }

        showProgressDialog("");
        mLikeVideoTask.like(mLecture.getVideoId(), new OnResultListener<Boolean, NetworkError>() {
            @Override
            public void onSuccess(Boolean result) {
                // If the fragment's view is already destroyed, the dialog, the count and the
                // toggle are all left as they are.
                if (getView() != null) {
                    hideProgressDialog();
                    // Checked only after the server confirms, which makes the next tap an unlike.
                    ctPrise.setChecked(true);
                    ctPrise.setClickable(true);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (getView() != null) {
                    hideProgressDialog();
                    // Undoes the increment made before the request.
                    mLikeNum--;
                    updateNumText();
                    ctPrise.setClickable(true);
                }
            }
        });
    }

    /**
     * Mirrors like(): subtracts one first, for example 13 becomes 12, and adds it back if the
     * request fails. Unlike like(), it plays no animation.
     */
    private void unLike() {
        mLikeNum--;
        ctPrise.setText(String.valueOf(mLikeNum));
        showProgressDialog("");
        if (mUnLikeVideoTask == null) {
            mUnLikeVideoTask = new UnLikeVideoTaskImp();
        }
        // Any pending like request is cancelled before this unlike is sent.
        if (mLikeVideoTask != null) {
            mLikeVideoTask.cancel();
        }
        mUnLikeVideoTask.unLike(mLecture.getVideoId(), new OnResultListener<Boolean, NetworkError>() {
            @Override
            public void onSuccess(Boolean result) {
                if (getView() != null) {
                    hideProgressDialog();
                    // Unchecked only after the server confirms, which makes the next tap a like
                    // again.
                    ctPrise.setChecked(false);
                    ctPrise.setClickable(true);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (getView() != null) {
                    hideProgressDialog();
                    // Undoes the decrement made before the request.
                    mLikeNum++;
                    updateNumText();
                    ctPrise.setClickable(true);
                }
            }
        });
    }
}
