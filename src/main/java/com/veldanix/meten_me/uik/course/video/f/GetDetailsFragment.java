/*
 * Loads lecture details for a video, showing loading, empty and error states through
 * MultiStateHelper, then hands the result to the host and removes itself. The host receives
 * results only if it implements OnGetLectureListener, bound in onAttach and cleared in onDetach.
 * Every load, including retries from the empty or error state, goes through task with the video id
 * and source type from the arguments. The pending request is cancelled when the view is destroyed,
 * and results arriving while the fragment is not visible are ignored.
 */
package com.veldanix.meten_me.uik.course.video.f;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.lecture.Lecture;
import com.veldanix.meten_me.nettask.task.lecture.GetLectureTask;
import com.veldanix.meten_me.nettask.taskimp.lecture.GetLectureTaskImp;
import com.veldanix.meten_me.uik.course.video.helper.VideoSetting;

/**
 * A simple {@link Fragment} subclass.
 */
public class GetDetailsFragment extends Fragment {
    /**
     * Passed through to the lecture task; the presenter picks 101 when the config has no preview
     * and 102 when it has one.
     */
    public final static int SOURCE_TYPE_LECTURE = 101;
    public final static int SOURCE_TYPE_COURSE = 102;

    private OnGetLectureListener mListener;

    private MultiStateHelper multiStateHelper;
    private GetLectureTask mTask;

    public static GetDetailsFragment newInstance(int videoId, int sourceType) {
        GetDetailsFragment fragment = new GetDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        bundle.putInt("sourceType", sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GetDetailsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener gets no result, though the fragment still
        // removes itself on success.
        if (context instanceof OnGetLectureListener) {
            mListener = (OnGetLectureListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Exit only: fades the view out over 500 ms; entering uses the default.
        if (!enter) {
            return ObjectAnimator.ofFloat(getView(), "alpha", 1f, 0f).setDuration(500);
        } else {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoSetting.statusBarDarken(getActivity());
        return inflater.inflate(R.layout.fragment_get_details, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.iv_back).setOnClickListener((View v) -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().finish();
        });

        MultiStateView multiStateView = view.findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);

        int videoId = getArguments().getInt("videoId");
        int sourceType = getArguments().getInt("sourceType");

        // Created before task runs, because task calls mTask directly.
        mTask = new GetLectureTaskImp();

        task(videoId, sourceType);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mTask is null if the view was destroyed before onViewCreated set it.
        if (mTask != null) {
            mTask.cancel();
        }
    }

    /**
     * 获取平台视频信息
     */
    private void task(int videoId, int sourceType) {

        // Progress is shown before each request; retries also call showProgress first, so a retry
        // sets it twice.
        multiStateHelper.showProgress("加载视频详情中...");

        mTask.get(videoId, sourceType, new OnResultListener<Lecture, NetworkError>() {

            @Override
            public void onSuccess(Lecture lecture) {
                // isVisible is false once the fragment is removed or hidden, so late replies
                // neither touch views nor call the host.
                if (isVisible()) {
                    // A null lecture is treated as empty, with a retry action that repeats the
                    // same request.
                    if (lecture == null) {
                        multiStateHelper.showEmpty("该课节的视频资源无法确定！！", v -> {
                            VdsAgent.lambdaOnClick(v);
                            multiStateHelper.showProgress();
                            task(videoId, sourceType);
                        });
                    } else {
                        if (mListener != null) {
                            mListener.getLectureSucceed(lecture);
                        }
                        // The fragment removes itself only after the host has the lecture;
                        // commitAllowingStateLoss lets the removal go through even if the activity
                        // state was already saved.
                        getFragmentManager().beginTransaction().remove(GetDetailsFragment.this).commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (isVisible()) {
                    // The shown text is the network error's message; retry repeats the same
                    // request.
                    multiStateHelper.showErrorState(error.getMessage(), v -> {
                        VdsAgent.lambdaOnClick(v);
                        multiStateHelper.showProgress();
                        task(videoId, sourceType);
                    });
                }
            }
        });

    }


    /**
     * Implemented by the hosting activity to receive the loaded lecture.
     */
    public interface OnGetLectureListener {
        void getLectureSucceed(Lecture lecture);
    }
}
