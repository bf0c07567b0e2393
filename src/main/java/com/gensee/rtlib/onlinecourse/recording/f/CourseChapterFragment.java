/*
 * Shows the chapter list of the recording being played and, when the recording has several videos,
 * a horizontal strip of video tabs above it. Chapter data and page changes come from the shared
 * RecordVideoServer through mOnChapterListener and are passed to ChapterAdapter. The video list
 * and current video come from the activity's OnlineRecordViewModel. Tapping a tab posts that video
 * as the current one, and the currentVideo observer then repaints the highlight. onAttach reads
 * the title and view model that the tab views later need, and initVideos runs both from the
 * observer and from onViewCreated, so a list that arrived earlier is rebuilt into freshly created
 * views.
 */
package com.gensee.rtlib.onlinecourse.recording.f;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gensee.rtlib.model.entity.BackVideo;
import com.gensee.rtlib.model.entity.ChapterInfo;
import com.gensee.rtlib.model.record.OnChapterListener;
import com.gensee.rtlib.model.record.RecordVideoServer;
import com.gensee.rtlib.onlinecourse.recording.OnlineRecordViewModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten_onlinecourse.R;

import java.util.List;

public class CourseChapterFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private RecordVideoServer mRecordVideoServer;
    private ChapterAdapter mAdapter;
    /**
     * An empty or null chapter list makes the header invisible while keeping its space. The
     * adapter still receives the list, and setData clears its rows when the list is null.
     */
    private OnChapterListener mOnChapterListener = new OnChapterListener() {
        @Override
        public void chapter(List<ChapterInfo> chapterInfos) {
            if (chapterInfos == null || chapterInfos.isEmpty()) {
                layoutHead.setVisibility(View.INVISIBLE);
                // Reports the same visibility change to the GrowingIO SDK.
                VdsAgent.onSetViewVisibility(layoutHead, View.INVISIBLE);
            } else {
                layoutHead.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(layoutHead, View.VISIBLE);
            }
            mAdapter.setData(chapterInfos);
        }

        @Override
        public void page(int pageTimeStamp) {
            mAdapter.pageChange(pageTimeStamp);
        }
    };
    private List<BackVideo> mBackVideos;
    private BackVideo mSelect;
    private LinearLayout llContent;
    private String title;
    /**
     * Two-digit index followed by the title; for example, position 0 and title "Lesson" give
     * "01-Lesson".
     */
    private String formatTemple = "%02d-%s";
    private ViewGroup layoutHead;
    private HorizontalScrollView horizontalScrollView;
    private OnlineRecordViewModel viewModel;

    public static CourseChapterFragment newInstance(String title) {
        CourseChapterFragment fragment = new CourseChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mRecordVideoServer = RecordVideoServer.getInstance();
        title = getArguments().getString("title");
        viewModel = ViewModelProviders.of(getActivity()).get(OnlineRecordViewModel.class);
        // Each new video list rebuilds the whole tab strip.
        viewModel.playVideos.observe(this, backVideos -> {
            this.mBackVideos = backVideos;
            initVideos();
        });
        viewModel.currentVideo.observe(this, backVideo -> {
            mSelect = backVideo;
            updatePickVideo(mSelect);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_chapter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutHead = view.findViewById(R.id.layout_head);
        horizontalScrollView = view.findViewById(R.id.hs_videos);
        layoutHead.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(layoutHead, View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChapterAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(mAdapter.getDivider(getActivity()));
        // The server sends chapter lists and page changes to this listener, which forwards them to
        // the adapter.
        RecordVideoServer.getInstance().setOnChapterListener(mOnChapterListener);
        // Dropping any earlier strip reference makes updatePickVideo do nothing until initVideos
        // builds tabs in this view.
        llContent = null;
        initVideos();
    }

    private void initVideos() {
        // Tabs are built only for more than one video; with zero or one video nothing is built and
        // llContent stays null.
        if (mBackVideos != null && mBackVideos.size() > 1) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(horizontalScrollView, View.VISIBLE);
            // Old tabs are removed first so that repeated list updates do not stack strips.
            horizontalScrollView.removeAllViews();
            llContent = new LinearLayout(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                    , FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            Drawable divider = getResources().getDrawable(R.drawable.divider_item_back_video);
            llContent.setDividerDrawable(divider);
            llContent.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            horizontalScrollView.addView(llContent);
            for (int i = 0; i < mBackVideos.size(); i++) {
                BackVideo video = mBackVideos.get(i);
                View view = getVideoBackView(video, i);
                // The comparison is by identity, so a tab is highlighted only when mSelect is the
                // same object as the one in the list, not an equal copy.
                if (video == mSelect) {
                    view.setBackgroundResource(R.drawable.bg_video_picked);
                } else {
                    view.setBackgroundResource(R.drawable.bg_video_not_picked);
                }
                llContent.addView(view);
            }
        }
    }

    /**
     * Repaints existing tabs by reading each tab's tag. Nothing happens while no strip exists, but
     * mSelect is still stored for the next initVideos.
     */
    private void updatePickVideo(BackVideo select) {
        mSelect = select;
        if (llContent == null) return;
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View view = llContent.getChildAt(i);
            BackVideo video = (BackVideo) view.getTag();
            if (video == mSelect) {
                view.setBackgroundResource(R.drawable.bg_video_picked);
            } else {
                view.setBackgroundResource(R.drawable.bg_video_not_picked);
            }
        }
    }

    private View getVideoBackView(BackVideo video, int position) {
        View view = getLayoutInflater().inflate(R.layout.item_back_video, llContent, false);
        // The tag carries the video for both the click handler and updatePickVideo.
        view.setTag(video);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDurationLeft = view.findViewById(R.id.tv_duration);
        tvName.setText(String.format(formatTemple, position + 1, title));
        tvDurationLeft.setText(TopPlayerFragment.timeFormat(video.getDuration()));
        view.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Taps are ignored until the view model holds a current video. postValue delivers the
            // choice to the observer on the main thread later, rather than during this click.
            if (viewModel.currentVideo.getValue() == null) {
                return;
            }
            BackVideo next = (BackVideo) v.getTag();
            viewModel.currentVideo.postValue(next);
        });
        return view;
    }
}
