/*
 * Drives the offline course booking screen: when lazily loaded, it shows a progress state and asks
 * the presenter to fetch data, and the presenter answers through initSucceed or initFailure. On
 * success it picks a default branch, level and type, then builds a two-tab condition bar. Each tab
 * toggles a drop-down panel, and the panel's result is pushed into the day pager's adapter through
 * chained setters ending in commit. A second indicator shows one title per day page and is bound
 * to the ViewPager. It also adds up the time the fragment is visible and reports the total as an
 * event when the view is destroyed.
 */
package com.veldanix.meten_me.uik.book.offline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.ui.magicindicator.FragmentContainerHelper;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookData;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.entity.book.CourseType;
import com.veldanix.meten_me.uik.widget.OffineDayNavigator;
import com.veldanix.meten_me.uik.widget.WeekDayPagerDividerTitleView2;
import com.veldanix.meten_me.uik.widget.WeekDayPagerIndicator;
import com.veldanix.meten_me.uik.widget.WeekDayPagerTitleView;
import com.veldanix.meten_me.uik.widget.dialog.CondicatorPagerIndicator;
import com.veldanix.meten_me.uik.widget.dialog.CondicatorPagerTitleView;
import com.veldanix.meten_me.uik.widget.multimode.OffsetMultiMode;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

public class OfflineBookFragment extends BaseLazyFragment implements OfflineBookContract.View {

    private StateHelper multiStateHelper;

    private MultiStateView multiStateView;
    private BookCourseFragmentAdapter mDayAdapter;

    private OfflineBookContract.Presenter mPresenter;
    private ViewPager viewPager;
    private MagicIndicator conditionIndicator;
    private MagicIndicator indicator;

    private BranchPanel mBranchPanel;
    private LevelTypePanel mLevelTypePanel;
    /***
     * 计时器
     */
    private long mBeginTime=-1;
    /**
     * Milliseconds of visible time summed over all closed intervals.
     */
    private long mTotalTime;


    //当前分校信息
    private Branch mSelectBranch;
    //当前级别
    private CourseLevel mSelectLevel;
    //当前课型
    private CourseType mSelectType;


    public static OfflineBookFragment newInstance() {
        OfflineBookFragment fragment = new OfflineBookFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_book, container, false);
    }

    @Override
    public void onViewInit(View view, Bundle savedInstanceState) {
        // The presenter's constructor calls setPresenter on this view, so mPresenter is assigned
        // here, before loadData can use it.
        new OfflineBookPresenter(this);
        indicator = view.findViewById(R.id.indicator);
        conditionIndicator = view.findViewById(R.id.indicator_condition);
        viewPager = view.findViewById(R.id.viewPager);
        layoutBranch = view.findViewById(R.id.layout_panel_branch);
        layoutLevelType = view.findViewById(R.id.layout_panel_levelType);
        multiStateView = view.findViewById(R.id.multiStateView);
        // All loading, empty, error and content switching goes through this helper, not the
        // MultiStateView directly.
        multiStateHelper = new OffsetMultiMode(multiStateView);
        // Keeps up to five pages on each side of the current day page alive, so nearby pages are
        // not recreated while swiping.
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Progress is shown before the request, and the presenter later replaces it through
        // initSucceed or initFailure.
        multiStateHelper.showProgress();
        mPresenter.init();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the fragment becomes visible a new interval starts; when it is hidden the open
        // interval is added to the total.
        if (isVisible) {
            mBeginTime = System.currentTimeMillis();
        } else if (mBeginTime >0) {
            mTotalTime += System.currentTimeMillis()-mBeginTime;
            // stop timing so the same interval isn't counted again
            mBeginTime = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
        // Only an interval still open at destruction is added, and the event "140012" is sent only
        // in that case, carrying the accumulated total.
        if(mBeginTime>0) {
            mTotalTime += System.currentTimeMillis() - mBeginTime;
            UmentEventManager.addEventValue(getActivity(), "140012", mTotalTime);
        }
    }


    @Override
    public void initSucceed(OfflineBookContract.CombinData data) {
        // Each of the three lists must be non-empty, because defaults below call get(0) on them;
        // the first missing one decides the empty-state message, checked in the order branches,
        // types, levels.
        if (data.branches == null || data.branches.isEmpty()) {
            showEmpty("无法确定课程中心");
            return;
        }

        if (data.types == null || data.types.isEmpty()) {
            showEmpty("无法确定课程类型");
            return;
        }

        if (data.levels == null || data.levels.isEmpty()) {
            showEmpty("无法确定课程级别");
            return;
        }
        multiStateHelper.showContent();

        // The first level and the first type become the initial selection.
        mSelectLevel = data.levels.get(0);
        mSelectType = data.types.get(0);

        // The first branch flagged as main is chosen; for example, with branches [A, B(main),
        // C(main)], B is selected.
        for (int i = 0; i < data.branches.size(); i++) {
            Branch b = data.branches.get(i);
            if (b.isIsMain()) {
                mSelectBranch = b;
                break;
            }
        }

        // Falls back to the first branch only if no main branch was found and no branch was
        // selected by an earlier successful load.
        if (mSelectBranch == null) {
            mSelectBranch = data.branches.get(0);
        }


        // The condition bar is built before the pager adapter exists, but its listeners only use
        // mDayAdapter on later user actions, after init has created it.
        initMagicIndicatorCondition(data.branches, data.types, data.levels);
        init(data.bookDatas);
    }

    /**
     * Tapping the empty view retries the same way loadData does: progress first, then a new
     * presenter request.
     */
    private void showEmpty(String message) {
        multiStateHelper.showEmpty(message, v -> {
            VdsAgent.lambdaOnClick(v);
            multiStateHelper.showProgress();
            mPresenter.init();
        });
    }

    @Override
    public void initFailure(String message) {
        multiStateHelper.showErrorState(message, v -> {
            VdsAgent.lambdaOnClick(v);
            multiStateHelper.showProgress();
            mPresenter.init();
        });
    }

    @Override
    public void setPresenter(OfflineBookContract.Presenter presenter) {
        mPresenter = presenter;
    }


    private void initMagicIndicatorCondition(List<Branch> branches, List<CourseType> types, List<CourseLevel> levels) {
        // A single shared indicator serves both tabs: it is visible only while a panel is open,
        // and handlePageSelected moves it under the tapped tab.
        CondicatorPagerIndicator selectPanelIndicator = new CondicatorPagerIndicator(getActivity());
        selectPanelIndicator.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) selectPanelIndicator, View.INVISIBLE);

        mBranchPanel = new BranchPanel(getActivity(), layoutBranch);
        mLevelTypePanel = new LevelTypePanel(getActivity(), layoutLevelType);
        mLevelTypePanel.setLevel(levels, mSelectLevel);
        mLevelTypePanel.setTypes(types, mSelectType);


        // When the level/type panel closes by any route, the panel's current picks are read back,
        // the tab label is refreshed and the pager is re-filtered.
        mLevelTypePanel.setOnPanelHideListener(panel -> {
            selectPanelIndicator.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) selectPanelIndicator, View.INVISIBLE);
            mLevelTypePageView.unSelect();
            mSelectLevel = mLevelTypePanel.getSelectLevel();
            mSelectType = mLevelTypePanel.getSelectType();

            updateLevelTypePagerText();

            mDayAdapter.setType(mSelectType).setLevel(mSelectLevel).commit();

        });
        // Choosing a level/type only hides the panel; the hide listener above does the actual
        // update.
        mLevelTypePanel.setOnLevelListener((level, type) -> {
            mLevelTypePanel.hide();
        });

        mBranchPanel.setBrands(branches, mSelectBranch);

        // Picking the branch that is already selected only closes the panel; otherwise the tab
        // label and the adapter filter are updated.
        mBranchPanel.setOnBranchSelectListenner(branch -> {
            mBranchPanel.hide();
            if (branch.getBranchId() == mSelectBranch.getBranchId()) {
                return;
            }
            mSelectBranch = branch;
            mBranchPageView.setText(branch.getBranchCName());
            mDayAdapter.setBranch(mSelectBranch).commit();

        });

        mBranchPanel.setOnPanelHideListener(panel -> {
            panel.hide();
            selectPanelIndicator.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) selectPanelIndicator, View.INVISIBLE);
            mBranchPageView.unSelect();
        });


        CommonNavigator navigator = new CommonNavigator(getActivity());
        final FragmentContainerHelper helper = new FragmentContainerHelper();

        mBranchPageView = new CondicatorPagerTitleView(getActivity());
        mBranchPageView.setText(mSelectBranch.getBranchCName());
        // Tapping a tab first closes the other panel at once, so at most one panel is open, then
        // toggles its own panel based on the tab's checked state.
        mBranchPageView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            helper.handlePageSelected(0);
            mLevelTypePanel.hideImmediately();

            if (mBranchPageView.isCheck()) {
                selectPanelIndicator.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) selectPanelIndicator, View.INVISIBLE);
                mBranchPageView.unSelect();
                mBranchPanel.hide();
            } else {
                selectPanelIndicator.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) selectPanelIndicator, View.VISIBLE);
                mBranchPageView.select();
                mBranchPanel.show();
            }

        });

        // The level/type label is set right after creation, using the defaults chosen in
        // initSucceed.
        mLevelTypePageView = new CondicatorPagerTitleView(getActivity());
        updateLevelTypePagerText();

        mLevelTypePageView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            helper.handlePageSelected(1);
            mBranchPanel.hideImmediately();

            if (mLevelTypePageView.isCheck()) {
                selectPanelIndicator.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) selectPanelIndicator, View.INVISIBLE);
                mLevelTypePageView.unSelect();
                mLevelTypePanel.hide();
            } else {
                selectPanelIndicator.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) selectPanelIndicator, View.VISIBLE);
                mLevelTypePageView.select();
                mLevelTypePanel.show();
            }

        });

        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // Two fixed tabs: index 0 is branch and index 1 is level/type, matching the
                // indexes passed to handlePageSelected.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return index == 0 ? mBranchPageView : mLevelTypePageView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return selectPanelIndicator;
            }
        });
        conditionIndicator.setNavigator(navigator);
        // A vertical divider drawable sits between the two titles, with 5dp of padding.
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(DensityUtils.dip2px(getActivity(), 5));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.divider_vertical_line1));
        helper.attachMagicIndicator(conditionIndicator);
    }

    /**
     * Returns early while the tab view has not been created yet; the label reads as level English
     * name and type name through a string resource.
     */
    private void updateLevelTypePagerText() {
        if (mLevelTypePageView != null)
            mLevelTypePageView.setText(getResources().getString(R.string.book_level_type, mSelectLevel.getProductLevelEname(), mSelectType.getName()));
    }

    private CondicatorPagerTitleView mBranchPageView;
    private CondicatorPagerTitleView mLevelTypePageView;
    private ViewGroup layoutBranch;
    private ViewGroup layoutLevelType;

    private void init(List<BookData> datas) {

        mDayAdapter = new BookCourseFragmentAdapter(getChildFragmentManager());
        mDayAdapter.setDatas(datas);
        // The branch, level and type filters are set through chained setters and take effect only
        // once commit is called; the panel listeners update them the same way later.
        mDayAdapter.setBranch(mSelectBranch).setLevel(mSelectLevel).setType(mSelectType).commit();

        viewPager.setAdapter(mDayAdapter);

        // The day strip reads its page count and per-page data from the same adapter the ViewPager
        // uses, so titles and pages stay aligned by index.
        OffineDayNavigator navigator = new OffineDayNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDayAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BookData bookData = mDayAdapter.getItemData(index).data;

                IPagerTitleView itemView;
                // The first page gets a title view labelled with the adapter's page title; later
                // pages get a plain day title or, for entries marked as dividers, a divider view.
                if (index == 0) {
                    itemView = new WeekDayPagerTitleView(getActivity(), bookData, mDayAdapter.getPageTitle(index).toString());
                } else {
                    if (!bookData.isDivider()) {
                        itemView = new WeekDayPagerTitleView(getActivity(), bookData, null);
                    } else {
                        itemView = new WeekDayPagerDividerTitleView2(getActivity(), bookData);
                    }
                }

                // Only entries marked clickable that are real Views jump the pager to their page
                // on tap.
                if (bookData.isCanClick() && itemView instanceof View) {
                    ((View) itemView).setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        viewPager.setCurrentItem(index, true);
                    });
                }

                return itemView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new WeekDayPagerIndicator(context);
            }
        });
        indicator.setNavigator(navigator);
        // Binding keeps the day indicator in step with ViewPager swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
