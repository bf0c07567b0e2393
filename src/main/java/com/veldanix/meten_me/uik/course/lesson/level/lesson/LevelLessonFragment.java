/*
 * Shows a pull-to-refresh list of one level's lessons, either preview or review lessons depending
 * on a type argument. newInstance packs the level id and type into the arguments, and onViewInit
 * reads them back. onViewInit then builds a presenter with the matching fetch task, which hands
 * itself back through setPresenter, and wires up the list, the refresh gesture and item clicks.
 * The lazy loadData shows progress and asks the presenter for data, and its callbacks switch the
 * multi-state view between content, empty and error. Destroying the view makes the presenter
 * cancel and drop its view reference.
 */
package com.veldanix.meten_me.uik.course.lesson.level.lesson;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.nettask.taskimp.lesson.GetPreviewLessonsTaskImp;
import com.veldanix.meten_me.nettask.taskimp.lesson.GetReviewLessonsTaskImp;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.course.lesson.level.LevelLessonAdapter;
import com.veldanix.meten_me.uik.widget.multimode.OffsetMultiMode;

import java.util.List;

/**
 * 功能：根据levelId和lesson_type来展示数据
 */
public class LevelLessonFragment extends BaseLazyFragment implements LevelLessonContract.View {
    /**
     * Argument key for the level id; the lesson type travels under the separate literal key
     * "lesson_type".
     */
    public static final String LEVEL_ID = "level_id";
    private LevelLessonContract.Presenter mPresenter;
    private int mLevelId;
    /**
     * 1 selects preview lessons and the preview details screen; any other value selects review.
     */
    private int mType;
    private String mEmptyMsg;
    private StateHelper multiStateHelper;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LevelLessonAdapter mAdapter;

    /**
     * level must be non-null, because its id is read at once.
     */
    public static LevelLessonFragment newInstance(Level level, int type) {
        LevelLessonFragment fragment = new LevelLessonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LEVEL_ID, level.getLevelId());
        bundle.putInt("lesson_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_level_preview, container, false);
    }

    @Override
    protected void onViewInit(View view, Bundle savedInstanceState) {
        super.onViewInit(view, savedInstanceState);
        mLevelId = getArguments().getInt(LEVEL_ID);
        mType = getArguments().getInt("lesson_type");
        // The presenter constructor calls setPresenter on this fragment, so mPresenter is assigned
        // here even though the new object is not stored.
        if (mType == 1) {
            new LevelLessonPresenter(this, new GetPreviewLessonsTaskImp());
            mEmptyMsg = "当前没预习任务";
        } else {
            new LevelLessonPresenter(this, new GetReviewLessonsTaskImp());
            mEmptyMsg = "当前没复习任务";
        }

        MultiStateView multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        multiStateHelper = new OffsetMultiMode(multiStateView);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.theme_color), getResources()
                        .getColor(R.color.theme_color));
        // A pull re-runs the same fetch; both presenter callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(() -> mPresenter.getPreviewData(mLevelId));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new Divider(getActivity()));

        mAdapter = new LevelLessonAdapter(mType);
        recyclerView.setAdapter(mAdapter);


        // Opens course details for the tapped lesson through the preview or review entry point
        // that matches mType.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Lesson lesson = mAdapter.getItem(position);

            if (mType == 1) {
                CourseDetailsActivity.quickStart(getActivity(), mLevelId, lesson.getLessonId());
            } else {
                CourseDetailsActivity.quickStartReview(getActivity(), mLevelId, lesson.getLessonId());
            }


        });
        // Leaves the loaded flag cleared for the base lazy-loading logic; the failure path clears
        // it again.
        setDataLoaded(false);

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Progress covers the list before the request, until a callback switches the state.
        multiStateHelper.showProgress();
        mPresenter.getPreviewData(mLevelId);

    }



    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
        // The second call replaces the given state with null, so no initial saved state is kept
        // for this fragment.
        super.setInitialSavedState(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending fetch and detaches this view from the presenter, so a late response
        // is dropped instead of touching destroyed views.
        mPresenter.onDestroy();
    }

    @Override
    public void getPreviewLessonSucceed(List<Lesson> lessons) {

        refreshLayout.setRefreshing(false);

        // A null list is treated like an empty one, and the empty state's tap shows progress and
        // fetches again.
        if (lessons == null || lessons.isEmpty()) {

            multiStateHelper.showEmpty(mEmptyMsg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    multiStateHelper.showProgress();
                    mPresenter.getPreviewData(mLevelId);
                }
            });
        } else {
            multiStateHelper.showContent();
            // Replaces the adapter's data with this result, so a refresh shows the latest list
            // rather than appending to it.
            mAdapter.setNewInstance(lessons);
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    @Override
    public void getPreviewLessonFailure(String msg) {
        refreshLayout.setRefreshing(false);
        // If nothing is shown yet, the failure becomes a retryable error state and the loaded flag
        // is cleared. If earlier lessons are on screen, they stay and only a toast reports the
        // failed refresh.
        if (mAdapter.isEmpty()) {
            multiStateHelper.showErrorState(msg, view -> {
                VdsAgent.lambdaOnClick(view);
                multiStateHelper.showProgress();
                mPresenter.getPreviewData(mLevelId);
            });
            setDataLoaded(false);
        } else {
            showToast("刷新失败");
        }
    }

    @Override
    public void setPresenter(LevelLessonContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Insets every row 15dp left and right and 18dp from the row above, and only the last row also
     * gets 18dp below. Example: with 3 lessons, position 2 gets top and bottom 18dp, while
     * positions 0 and 1 get top only.
     */
    class Divider extends RecyclerView.ItemDecoration {
        private int mVertical = 0;
        private int mMarginLeftRight = 0;

        public Divider(Context context) {
            mVertical = DensityUtils.dip2px(context, 18);
            mMarginLeftRight = DensityUtils.dip2px(context, 15);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The last row is judged against the adapter's current data size, so the extra bottom
            // gap follows whichever index equals size minus one.
            if (position == mAdapter.getData().size() - 1) {
                outRect.set(mMarginLeftRight, mVertical, mMarginLeftRight, mVertical);
            } else {
                outRect.set(mMarginLeftRight, mVertical, mMarginLeftRight, 0);
            }

        }
    }
}
