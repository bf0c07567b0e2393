/*
 * Shows one lecture tab as a two-column grid with swipe-to-refresh and a multi-state view.
 * onViewInit reads the tab and VIP flag from the arguments set by newInstance, then builds the
 * state helper, adapter, grid and decoration. It creates the presenter, which assigns itself
 * through setPresenter, and registers for EventBus events. loadData and refresh request videos by
 * the tab's base config id, and the result comes back in getSucceed or getFailure. Video
 * completion events update the matching row, and onDestroyView unregisters and destroys the
 * presenter.
 */
package com.veldanix.meten_me.uik.lecture.tab;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.lecture.LectureGroup;
import com.veldanix.meten_me.model.entity.lecture.LectureTab;
import com.veldanix.meten_me.model.event.VideoCompleteEvent;
import com.veldanix.meten_me.uik.widget.multimode.OffsetMultiMode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @see LectureTab
 */
public class LectureTabFragment extends BaseLazyFragment implements LectureTabContract.View {

    private LectureTab mLectureTab;
    private LectureTabContract.Presenter mPresenter;
    private StateHelper mStateHelper;

    private RecyclerView recyclerView;
    private LectureTabAdapter mAdapter;

    private boolean isFromVipTab;
    private SwipeRefreshLayout swipeRefreshLayout;

    public LectureTabFragment() {
    }

    /**
     * The keys "tab" and "isFromVipTab" must match the ones read in onViewInit.
     */
    public static LectureTabFragment newInstance(@NonNull LectureTab tab, boolean isFromVipTab) {
        LectureTabFragment fragment = new LectureTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tab", tab);
        bundle.putBoolean("isFromVipTab", isFromVipTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lecture_tab, container, false);
    }

    @Override
    protected void onViewInit(View view, Bundle savedInstanceState) {
        super.onViewInit(view, savedInstanceState);
        mLectureTab = getArguments().getParcelable("tab");
        isFromVipTab = getArguments().getBoolean("isFromVipTab");
        recyclerView = view.findViewById(R.id.recyclerView);
        MultiStateView multiStateView = view.findViewById(R.id.multiStateView);

        // VIP tabs use a plain MultiStateHelper and VIP theme colours; other tabs use
        // OffsetMultiMode with the default background and content colours.
        if (isFromVipTab) {
            mStateHelper = new MultiStateHelper(multiStateView);
        } else {
            mStateHelper = new OffsetMultiMode(multiStateView);
        }
        if (isFromVipTab) {
            multiStateView.setBackgroundColor(getResources().getColor(R.color.vip_themColor));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.vip_themColor));
        } else {
            multiStateView.setBackgroundColor(getResources().getColor(R.color.background));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.content));
        }

        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.theme_color)
                , getResources().getColor(R.color.theme_color), getResources().getColor(R.color.theme_color));
        // A refresh repeats the same request; both result callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> mPresenter.get(mLectureTab.getBaseConfigId()));
        mAdapter = new LectureTabAdapter(getActivity(), isFromVipTab, mLectureTab.getName());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // With 2 spans per row, a full-width row reported by isSingle takes both spans and a video
        // cell takes one, giving two videos per line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.isSingle(position)) {
                    return 2;//独自占一行
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        Drawable divider;
        if (isFromVipTab){
            divider = ContextCompat.getDrawable(getContext(), R.drawable.divider_grounp_vip);
        }else {
            divider = ContextCompat.getDrawable(getContext(), R.drawable.divider_grounp);
        }
        // The divider drawable follows the VIP flag, and the decoration must come from the same
        // adapter because it reads that adapter's rows.
        recyclerView.addItemDecoration(mAdapter.getDivdier(getActivity(), divider));
        recyclerView.setAdapter(mAdapter);

        // The presenter's constructor calls setPresenter(this); this is the only place mPresenter
        // gets assigned.
        new LectureTabPresenter(this);

        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * 完成的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPlayComplete(VideoCompleteEvent event) {
        mAdapter.updateCompleteEvent(event.videoId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clears the presenter's view reference and cancels its request, so a late response does
        // not touch the destroyed views.
        mPresenter.onDestroy();
    }

    @Override
    protected void loadData() {
        super.loadData();
        mStateHelper.showProgress();
        mPresenter.get(mLectureTab.getBaseConfigId());
    }

    @Override
    public void getSucceed(List<LectureGroup> groups) {
        swipeRefreshLayout.setRefreshing(false);
        setDataLoaded(true);
        // A null or empty result shows the empty state with a retry action. The adapter is not
        // given the empty list, so any earlier rows stay behind the empty state.
        if (groups != null && !groups.isEmpty()) {
            mStateHelper.showContent();
            mAdapter.setData(groups);
        } else {
            mStateHelper.showEmpty("没有课程", v -> {
                mStateHelper.showProgress();
                mPresenter.get(mLectureTab.getBaseConfigId());
            });
        }
    }

    @Override
    public void getFailure(String msg) {
        setDataLoaded(false);
        swipeRefreshLayout.setRefreshing(false);
        // The retry action shows progress again and repeats the same request.
        mStateHelper.showErrorState(msg, v -> {
            mStateHelper.showProgress();
            mPresenter.get(mLectureTab.getBaseConfigId());
        });
    }

    @Override
    public void setPresenter(LectureTabContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
