/*
 * Shows the e-library documents of one lesson level in a pull-to-refresh list and opens each one
 * on tap. newInstance passes the level and lessonId in the arguments Bundle. onViewInit reads
 * them, creates the presenter and wires up the list. The presenter is stored only through
 * setPresenter, and loadData, the refresh gesture and the retry buttons all use it. Initial loads
 * report to getSucceed or getFailure, which switch the multi-state view; pull refreshes report to
 * refreshSucceed or refreshFailure, which stop the spinner first.
 */
package com.veldanix.meten_me.uik.course.elib.f;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.ELibData;
import com.veldanix.meten_me.model.entity.course.ELibLevel;
import com.veldanix.meten_me.uik.course.elib.ElibDataContract;
import com.veldanix.meten_me.uik.course.elib.ElibDataPresenter;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.ArrayList;
import java.util.List;

public class ElibFragment extends BaseLazyFragment implements ElibDataContract.View {

    private ElibDataContract.Presenter mPresenter;
    private MultiStateHelper multiStateHelper;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private ElibAdapter mAdapter;
    private ELibLevel level;
    private int lessonId;

    /**
     * The keys "level" and "lessonId" must match the ones read in onViewInit.
     */
    public static ElibFragment newInstance(ELibLevel eLibLevel, int lessonId) {
        ElibFragment fragment = new ElibFragment();
        Bundle args = new Bundle();
        args.putParcelable("level", eLibLevel);
        args.putInt("lessonId", lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_elib, container, false);
    }

    @Override
    protected void onViewInit(View view, Bundle savedInstanceState) {
        super.onViewInit(view, savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        level = getArguments().getParcelable("level");
        lessonId = getArguments().getInt("lessonId", -1);
        // The new presenter is not kept here; mPresenter is assigned only in setPresenter. It must
        // be set before loadData or a refresh runs, because both call it without a null check.
        new ElibDataPresenter(this, lessonId, level);
        MultiStateView multiStateView = view.findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);
        listView = view.findViewById(R.id.listView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Passing the same color three times makes the refresh spinner a single color.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(() -> mPresenter.refresh());
        mAdapter = new ElibAdapter(getActivity());
        listView.setAdapter(mAdapter);
        // The dispatch here mirrors the adapter's icons. "mp4" opens the player, "mp3" only shows
        // a centered toast, and every other extension, pdf included, opens the URL through
        // jumpToWeb with the document name.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            VdsAgent.lambdaOnItemClick(parent, view1, position, id);
            ELibData eLibData = mAdapter.getItem(position);
            String url = eLibData.getUrl();

            boolean isPlayer = false;
            boolean isAudio = false;
            switch (eLibData.getDocExt()) {
                case "mp4":
                    isPlayer = true;
                    break;
                case "mp3":
                    isAudio = true;
                    break;
            }

            // An event is logged only on the player and web paths, never on the audio path.
            if (isPlayer) {
                MetenUtil.jumpToPlayer(getContext(), url, eLibData.getDocName());
                UmentEventManager.addEvent(getContext(), "1091010");
            } else if (isAudio) {
                showTaostCenter("\u8be5\u8d44\u6e90\u5e94\u8be5\u51fa\u73b0\u5728\u97f3\u9891\u90e8\u5206\uff0c\u8bf7\u8054\u7cfb\u4f60\u7684\u8001\u5e08");
            } else {
                MetenUtil.jumpToWeb(getContext(), url, eLibData.getDocName(), false, false, false, -1);
                UmentEventManager.addEvent(getContext(), "1091030");
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Progress is shown before the request, so the state view covers the list until getSucceed
        // or getFailure runs.
        multiStateHelper.showProgress();
        mPresenter.get();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forwards view teardown to the presenter; this relies on setPresenter having run.
        mPresenter.onDestroy();
    }

    @Override
    public void getSucceed(List<ELibData> eLibDatas) {
        // Null and empty both show the empty state. Its retry tap repeats the full load with the
        // progress view, not a pull refresh.
        if (eLibDatas == null || eLibDatas.isEmpty()) {
            multiStateHelper.showEmpty("\u6ca1\u6709\u76f8\u5173\u8d44\u6e90", v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.get();
            });
        } else {
            multiStateHelper.showContent();
            mAdapter.setData(eLibDatas);
        }
    }

    @Override
    public void getFailure(String error) {
        // The presenter's error text is shown as is, with the same retry path as the empty state.
        multiStateHelper.showErrorState(error, v -> {
            VdsAgent.lambdaOnClick(v);
            multiStateHelper.showProgress();
            mPresenter.get();
        });
    }

    @Override
    public void refreshSucceed(List<ELibData> eLibDatas) {
        refreshLayout.setRefreshing(false);
        // The adapter is given the list before the null check, a null list as an empty one; a
        // refresh that returns data keeps whatever state view was showing.
        mAdapter.setData(eLibDatas != null ? eLibDatas : new ArrayList<>());
        if (eLibDatas==null||eLibDatas.isEmpty()) {
            multiStateHelper.showEmpty("\u6ca1\u6709\u76f8\u5173\u8d44\u6e90", v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.get();
            });
        }
    }

    @Override
    public void refreshFailure(String error) {
        // A failed refresh leaves the list and state view as they were and only shows a toast.
        refreshLayout.setRefreshing(false);
        showToast(error);
    }

    @Override
    public void setPresenter(ElibDataContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
