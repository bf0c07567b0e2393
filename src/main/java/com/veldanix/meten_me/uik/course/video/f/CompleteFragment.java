/*
 * Shows the summary screen after a video exercise, using an ExerciseReport and a has-next flag
 * read from its arguments. It animates a star rating and plays a completion sound. It also shows
 * the study time and, when experience was earned, a coin reward. Both the close and the next
 * button finish the host activity; only the next button also posts a NextEvent on the default
 * EventBus. The fragment scales in on entry and sets the status bar through VideoSetting when its
 * view is created.
 */
package com.veldanix.meten_me.uik.course.video.f;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.sound.MetenSound;
import com.veldanix.meten.util.NumberUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.model.event.NextEvent;
import com.veldanix.meten_me.uik.course.video.helper.VideoSetting;
import com.veldanix.meten_ui.widget.CompleteStarLayout;

import org.greenrobot.eventbus.EventBus;

public class CompleteFragment extends Fragment {


    private ExerciseReport report;

    /**
     * report must be non-null, since its experience is read here; experience is copied into its
     * own argument and read from there in onViewCreated.
     */
    public static CompleteFragment newInstance(ExerciseReport report, boolean hasNext) {
        CompleteFragment fragment = new CompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("report", report);
        bundle.putBoolean("hasNext", hasNext);
        bundle.putInt("experience", report.getExperience());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Status bar styling is applied each time the view is created, before inflation.
        VideoSetting.statusBarComplete(getActivity());
        return inflater.inflate(R.layout.layout_video_exercise_summary, container, false);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Enter only: scales from 0 to 1 on both axes together over 200 ms at constant speed; exit
        // falls back to the default animation.
        if (enter) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(getView(), "scaleX", 0f, 1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(getView(), "scaleY", 0f, 1f);
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(animatorX).with(animatorY);
            return animatorSet;
        } else {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the arguments set by newInstance.
        report = getArguments().getParcelable("report");
        int experience = getArguments().getInt("experience");
        boolean hasNext = getArguments().getBoolean("hasNext");
        CompleteStarLayout startView = view.findViewById(R.id.starView);
        TextView tvTime = view.findViewById(R.id.video_exercise_tv_time);
        TextView nextButton = view.findViewById(R.id.video_exercise_bt_summary_next);
        ImageView ivResult = view.findViewById(R.id.video_exercise_iv_result);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().finish();
        });

        // Stars start animating 200 ms after the view exists, the same length as the enter
        // animation, using the report's star value as a float.
        view.postDelayed(() -> {
            startView.start((float) report.getReportStar());
        }, 200);

        // Above 2.7 the happy drawable replaces the result image; at 2.7 or below the layout's
        // image stays.
        if (report.getReportStar() > 2.7) {
            ivResult.setImageResource(R.drawable.video_exercise_result_happy);
        }
        MetenSound.getInstance(getContext()).playComplete();
        tvTime.setText(getString(R.string.video_learn_time, report.getTimelength()));
        // The label shows the next-step text when hasNext is true, otherwise the finish text; both
        // lead to the same click handler.
        nextButton.setText(hasNext ? "下一步" : "完成");

        nextButton.setOnClickListener((View v) -> {
            VdsAgent.lambdaOnClick(v);
            // The activity is finished before the event is posted, so subscribers receive it while
            // this screen is closing.
            getActivity().finish();
            EventBus.getDefault().post(new NextEvent<>(2, null));
        });
        ImageView coinBag = view.findViewById(R.id.iv_coin_bag);
        TextView tvCoinNum = view.findViewById(R.id.tv_coin_num);
        TextView text1 = view.findViewById(android.R.id.text1);
        View anchor = view.findViewById(R.id.anchor);
        // The coin bag, count, text and anchor stay as the layout declares unless experience is
        // positive; for example, 30 shows "+" followed by NumberUtils' formatting of 30.
        if (experience > 0) {
            coinBag.setVisibility(View.VISIBLE);
            tvCoinNum.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvCoinNum, View.VISIBLE);
            text1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(text1, View.VISIBLE);
            anchor.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(anchor, View.VISIBLE);
            tvCoinNum.setText("+" + NumberUtils.getNumDes(experience));
        }


    }
}
