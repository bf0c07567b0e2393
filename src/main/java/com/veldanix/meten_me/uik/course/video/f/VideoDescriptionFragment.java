/*
 * Shows a panel with a title, an optional subtitle and scrollable content before the video. Close
 * finishes the activity, and continue removes the fragment. The removal runs a slide-down exit
 * animation, whose end notifies the host through OnDescriptionNextListener. The status bar style
 * is switched when the panel is created and again on continue.
 */
package com.veldanix.meten_me.uik.course.video.f;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.course.video.helper.VideoSetting;

public class VideoDescriptionFragment extends Fragment {

    private String mTitle;
    private String mContent;
    private String mContentTitle;

    private OnDescriptionNextListener mOnDescriptionNextListener;

    /**
     * The keys "title", "contentTitle" and "content" must match the ones read in onViewCreated.
     */
    public static VideoDescriptionFragment newInstance(String title, String contentTitle, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("contentTitle", contentTitle);
        args.putString("content", content);
        VideoDescriptionFragment fragment = new VideoDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only if the host implements OnDescriptionNextListener; otherwise
        // descriptionNext is never called.
        if (context instanceof OnDescriptionNextListener) {
            mOnDescriptionNextListener = (OnDescriptionNextListener) context;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VideoSetting.statusBarVideoDescription(getActivity());
        return inflater.inflate(R.layout.layout_video_description, container, false);
    }

    @Nullable
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (!enter) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(getView(), "translationY",
                    0, getView().getMeasuredHeight()).setDuration(400);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mOnDescriptionNextListener != null) {
                        mOnDescriptionNextListener.descriptionNext();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            return animator;
        }
        // Enter transitions use the default.
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = getArguments().getString("title");
        mContent = getArguments().getString("content");
        mContentTitle = getArguments().getString("contentTitle");
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().finish();
        });
        view.findViewById(R.id.btn_continue).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Restores the dark status bar before the video shows.
            VideoSetting.statusBarDarken(getActivity());
            FragmentTransaction transaction = getFragmentManager().beginTransaction()
                    .remove(this);
            // commit throws IllegalStateException after the host has saved its state. The fallback
            // commits anyway, accepting state loss, so the panel is still removed.
            try {
                transaction.commit();
            } catch (IllegalStateException e) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }

        });
        ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        TextView tvContentTitle = view.findViewById(R.id.tv_content_title);
        // The subtitle is hidden when it is null or empty.
        if (TextUtils.isEmpty(mContentTitle)) {
            tvContentTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvContentTitle, View.GONE);
        } else {
            tvContentTitle.setText(mContentTitle);
        }
        TextView tvContent = view.findViewById(R.id.tv_description_content);
        // Lets long content scroll inside the TextView.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        // Adds a blank line above and below the content. A null content is rendered as the text
        // "null" by the concatenation.
        tvContent.setText("\n" + mContent + "\n");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so the exit animation's end does not call a detached activity.
        mOnDescriptionNextListener = null;
    }

    public interface OnDescriptionNextListener {
        void descriptionNext();
    }
}
