/*
 * Shows lecture categories as swipeable pages, one LectureTabFragment per LectureTab, in either a
 * VIP layout or an ordinary toolbar layout. onCreateView picks the mode and the layout.
 * onViewCreated creates a LecturePresenter that registers itself, shows progress and requests the
 * tabs. The presenter then calls getTabSucceed or getTabFailure, which switch the MultiStateHelper
 * to content, empty or error. On success a MyFragmentAdapter feeds the ViewPager, and the tab
 * strip is built from that same adapter unless a single tab is shown in ordinary mode.
 * onDestroyView detaches the presenter, so late results no longer reach the views.
 */
package com.veldanix.meten_me.uik.lecture;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.ui.magicindicator.MagicIndicator;
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.UIUtil;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.lecture.LectureTab;
import com.veldanix.meten_me.uik.lecture.tab.LectureTabFragment;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

public class LectureFragment extends BaseFragment implements  LectureContract.View {
    /**
     * Decided once in onCreateView and read later by the view setup, getTabSucceed and the
     * adapter, so the layout and the later logic stay in the same mode.
     */
    private boolean isFromVipTab;
    /**
     * Assigned through setPresenter by the LecturePresenter constructor; a new presenter replaces
     * it each time the view is recreated.
     */
    private LectureContract.Presenter mPresenter;

    /**
     * The flag travels in the arguments Bundle under fromVip, so it survives recreation from saved
     * state.
     */
    public static LectureFragment newInstance(boolean isVip) {
        Bundle args = new Bundle();
        args.putBoolean("fromVip", isVip);
        LectureFragment fragment = new LectureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, the mode falls back to the account's explore-VIP status from
        // KAccountManger.
        if (getArguments() != null) {
            isFromVipTab = getArguments().getBoolean("fromVip");
        } else {
            isFromVipTab = KAccountManger.isExploreVip();
        }
        if (isFromVipTab) {
            UmentEventManager.addEvent(getActivity(), "150011");
            return inflater.inflate(R.layout.fragment_lecture_vip, container, false);
        }
        return inflater.inflate(R.layout.fragment_lecture, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // the presenter registers itself through setPresenter
        new LecturePresenter(this);
        multiStateHelper = new MultiStateHelper((MultiStateView) view.findViewById(R.id.multiStateView));

        if (isFromVipTab) {
            Space space = view.findViewById(R.id.space);
            // VIP mode has no toolbar. The spacer is sized to the status bar height, and tvTile
            // stays null in this mode.
            space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusHeight(getActivity())));
        } else {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            tvTile = view.findViewById(R.id.tv_title);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().setTitle("");
            // The navigation button closes the whole hosting activity, not only this fragment.
            toolbar.setNavigationOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                getActivity().finish();
            });
        }
        indicator = view.findViewById(R.id.indicator);
        viewPager = view.findViewById(R.id.viewPager);
        // Keeps up to four pages on each side of the current one alive instead of rebuilding them
        // while the user swipes.
        viewPager.setOffscreenPageLimit(4);

        multiStateHelper.showProgress();
        // mPresenter was assigned by the LecturePresenter constructor earlier in this method, so
        // the request can be made here.
        mPresenter.getTab();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view reference and cancels the pending request before the views
        // go away.
        mPresenter.onDestroy();
    }

    /**
     * Feeds the ViewPager from the tab list. FragmentStatePagerAdapter asks getItem for a fresh
     * LectureTabFragment whenever a page has to be built.
     */
    class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private List<LectureTab> mTabs;

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(List<LectureTab> tabs) {
            mTabs = tabs;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            return LectureTabFragment.newInstance(mTabs.get(i), isFromVipTab);
        }

        @Override
        public int getCount() {
            // Returns 0 until setData is called, so the pager shows no pages before data arrives.
            return mTabs == null ? 0 : mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getName();
        }
    }

    private MagicIndicator indicator;
    private ViewPager viewPager;

    private void initPreviewIndicator(MyFragmentAdapter adapter) {
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // The navigator reads its count and its titles from the pager adapter, so the tab strip
        // matches the pages in number and order.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.text_minor));
                titleView.setSelectedColor(getResources().getColor(R.color.theme));
                titleView.setText(adapter.getPageTitle(index));
                titleView.setTextSize(17);
                titleView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    viewPager.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The underline is 3dp thick and 50dp long, converted to pixels with the
                // application context.
                indicator.setLineHeight(UIUtil.dip2px(Meten.getApplicationContext(), 3));
                indicator.setLineWidth(UIUtil.dip2px(Meten.getApplicationContext(), 50));
                indicator.setColors(getResources().getColor(R.color.theme));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }


    private MultiStateHelper multiStateHelper;
private TextView tvTile;
    @Override
    public void getTabSucceed(List<LectureTab> tabs) {
        if (tabs != null && !tabs.isEmpty()) {
            multiStateHelper.showContent();
            // A single tab in ordinary mode is shown without the strip, and its name goes into the
            // toolbar title. tvTile exists only in ordinary mode, which is why VIP mode always
            // takes the other branch. For example, one tab with isFromVipTab false takes this
            // branch, while one tab in VIP mode, or three tabs in either mode, takes the else
            // branch.
            if (tabs.size() == 1 && !isFromVipTab) {
                indicator.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) indicator, View.GONE);
                tvTile.setText(tabs.get(0).getName());
                MyFragmentAdapter adapter = new MyFragmentAdapter(getChildFragmentManager());
                adapter.setData(tabs);
                viewPager.setAdapter(adapter);
            } else {
                indicator.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) indicator, View.VISIBLE);
                MyFragmentAdapter adapter = new MyFragmentAdapter(getChildFragmentManager());
                adapter.setData(tabs);
                viewPager.setAdapter(adapter);
                initPreviewIndicator(adapter);
            }
        } else {
            // A null or empty list shows the empty state; its button shows progress again and
            // repeats the request.
            multiStateHelper.showEmpty("还没有准备好内容", v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.getTab();
            });
        }

    }

    @Override
    public void getTabFailure(String message) {
        // Shows the failure message with a retry action that works like the empty-state one.
        multiStateHelper.showErrorState(message, v -> {
            VdsAgent.lambdaOnClick(v);
            multiStateHelper.showProgress();
            mPresenter.getTab();
        });
    }

    @Override
    public void setPresenter(LectureContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
