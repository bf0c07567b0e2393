/*
 * Shows bookable study rooms: a branch picker over a pager with one RoomFragment page per bookable
 * day. load requests the branch list and the day list together and zips them, so the content
 * appears only when both have arrived, and either failing gives one error state. The first branch
 * is preselected; picking another pushes it to the page adapter and clears the per-date room
 * counts. Day pages report counts through onNumChange, and tvNum shows the count for the day
 * currently in view.
 */
package com.veldanix.meten_me.uik.book.classroom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.entity.RoomBookData;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.databinding.FragmentClassroomBinding;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.nettask.api.BookIndexApi;
import com.veldanix.meten_me.open.ComponentPointsUtils;
import com.veldanix.meten_me.uik.book.classroom.room.RoomFragment;
import com.veldanix.meten_me.uik.book.offline.BranchPanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 自习室: a branch picker over one page of rooms per bookable day.
 */
public class ClassroomFragment extends BaseLazyFragment implements RoomFragment.OnBookRoomTotalNumChange {
    private FragmentClassroomBinding binding;
    private MultiStateHelper multiStateHelper;
    private RoomFragmentAdapter mAdapter;
    private BranchPanel mBranchPanel;
    /**
     * Null until the first successful showData; updateNum checks it so that page changes before
     * loading do not fail.
     */
    private List<RoomBookData> mDays;
    /** Room count per date, as reported by the day pages. */
    private final Map<String, Integer> mNums = new HashMap<>();
    /**
     * Holds the zipped load so onDestroyView can dispose it; each load replaces it.
     */
    private Disposable mDisposable;

    public static ClassroomFragment newInstance() {
        return new ClassroomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClassroomBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onViewInit(View view, Bundle savedInstanceState) {
        super.onViewInit(view, savedInstanceState);
        multiStateHelper = new MultiStateHelper(binding.multiStateView);
        mAdapter = new RoomFragmentAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(mAdapter);
        // Switching day changes which date's count tvNum shows.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNum();
            }
        });

        mBranchPanel = new BranchPanel(getActivity(), binding.layoutPanelBranch);
        // Keeps the indicator's checked look in step when the panel closes by any route.
        mBranchPanel.setOnPanelHideListener(panel -> binding.tvIndicator.unSelect());
        // Counts are cleared because they belong to the old branch; updateNum then blanks tvNum
        // until the pages report again for the new branch through onNumChange.
        mBranchPanel.setOnBranchSelectListenner(branch -> {
            mBranchPanel.hide();
            binding.tvIndicator.setText(branch.getBranchCName());
            mNums.clear();
            updateNum();
            mAdapter.setBranch(branch).commit();
        });
        // The indicator works as a toggle: checked means the panel is open, and a tap flips both
        // together.
        binding.tvIndicator.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (binding.tvIndicator.isChecked()) {
                binding.tvIndicator.unSelect();
                mBranchPanel.hide();
            } else {
                binding.tvIndicator.select();
                mBranchPanel.show();
            }
        });
    }

    /**
     * The lazy-load hook; every call starts a fresh load, including the retries from the error
     * state.
     */
    @Override
    protected void loadData() {
        super.loadData();
        load();
    }

    /**
     * The map step turns an unsuccessful response into a thrown NetworkError, so a server-side
     * refusal reaches the same error callback as a transport failure. zip emits only once both
     * sources have emitted, and results are delivered on the main thread before touching views.
     */
    private void load() {
        multiStateHelper.showProgress();
        Observable<List<Branch>> branches = GetRetrofit.getRetrofit().create(BookIndexApi.class).getBranches()
                .subscribeOn(Schedulers.io())
                .map(respond -> {
                    if (!respond.isSuccessful()) {
                        throw new NetworkError(respond.getCode(), respond.getMessage());
                    }
                    return respond.getData();
                });
        mDisposable = Observable.zip(branches, ComponentPointsUtils.getRoomBookData(),
                (b, d) -> new TwoCouple<>(b, d))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showData, e -> multiStateHelper.showErrorState(
                        ExceptionHandle.handleException(e).getMessage(), v -> load()));
    }

    /**
     * Both lists must be non-empty, otherwise the empty state is shown. The adapter gets the days
     * before the branch, and commit comes last. The day strip is rebuilt on every call, so a retry
     * replaces the old navigator.
     */
    private void showData(TwoCouple<List<Branch>, List<RoomBookData>> data) {
        if (data.valueA == null || data.valueA.isEmpty() || data.valueB == null || data.valueB.isEmpty()) {
            multiStateHelper.showEmpty("没有可预订的自习室");
            return;
        }
        multiStateHelper.showContent();
        Branch branch = data.valueA.get(0);
        binding.tvIndicator.setText(branch.getBranchCName());
        mBranchPanel.setBrands(data.valueA, branch);
        mDays = data.valueB;
        mAdapter.setDatas(mDays);
        mAdapter.setBranch(branch).commit();

        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDays.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title view receives its day's RoomBookData, so the tab labels follow mDays
                // order exactly.
                RoomWeekDayTitleView titleView = new RoomWeekDayTitleView(context, mDays.get(index));
                titleView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    binding.viewPager.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.theme));
                return indicator;
            }
        });
        binding.indicatorData.setNavigator(navigator);
        ViewPagerHelper.bind(binding.indicatorData, binding.viewPager);
    }

    /**
     * Every report is stored by date, but only the report for the visible day changes the text.
     */
    @Override
    public void onNumChange(String date, int num) {
        mNums.put(date, num);
        updateNum();
    }

    /**
     * Looks up the visible page's date in mNums. Example: if page 2 is shown and only page 0 has
     * reported, get returns null and the text is empty; once page 2 reports 5, the online_number
     * string is formatted with 5.
     */
    private void updateNum() {
        Integer num = mDays == null ? null : mNums.get(mDays.get(binding.viewPager.getCurrentItem()).getDate());
        binding.tvNum.setText(num == null ? "" : getString(R.string.online_number, num));
    }

    /**
     * Disposing stops a load still in flight from calling showData after the binding views are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
