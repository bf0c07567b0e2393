/*
 * Shows a guide in which a hand icon slides left and right. A tap anywhere marks the guide as
 * finished through VideoSetting and removes the fragment.
 */
package com.veldanix.meten_me.uik.course.video.f;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.course.video.helper.VideoSetting;

public class TipFragment extends Fragment {

    private ObjectAnimator mIvJudgeHandGestureAni;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_judge_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //判断题题型左右移动
        ImageView ivJudgeHandGesture = view.findViewById(R.id.judge_iv_hand_gesture);
        // Keyframes in pixels: 0, -300, 0, 400, 0, taking 3000 ms per run. A repeat count of 20
        // gives 21 runs, about 63 s, each restarting from 0.
        mIvJudgeHandGestureAni = ObjectAnimator.ofFloat(
                ivJudgeHandGesture, "translationX",
                0f, -300f, 0f, 400f, 0f);
        mIvJudgeHandGestureAni.setDuration(3000);
        mIvJudgeHandGestureAni.setRepeatCount(20);
        mIvJudgeHandGestureAni.setRepeatMode(ObjectAnimator.RESTART);
        mIvJudgeHandGestureAni.start();

        view.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            VideoSetting.finishGuide(getActivity());
            // The fragment removes itself through the manager that holds it.
            getFragmentManager().beginTransaction().remove(this).commit();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the looping animation when the view goes away.
        mIvJudgeHandGestureAni.cancel();
    }
}
