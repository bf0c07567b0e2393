/*
 * Shows online course material for a chosen course level. The fragment asks the presenter for the
 * levels and fills a drop-down panel with them. Based on the selected level's OE flag, it shows
 * either BookBagsFragment or OnlineCourseFragment in one container and hides the other. Each child
 * is created the first time it is needed and reused afterwards. Counts arrive through two
 * activity-scoped view models and feed a single label. Visible time is added up across visibility
 * changes and sent as one event value when the view is destroyed.
 */
package com.veldanix.meten_me.uik.book.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.uik.book.online.bags.BookBagsFragment;
import com.veldanix.meten_me.uik.book.online.couse.OnlineCourseFragment;
import com.veldanix.meten_me.uik.widget.CondicatorTextView;
import com.veldanix.meten_me.uik.widget.multimode.OffsetMultiMode;
import com.veldanix.meten_me.util.EntityUtils;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

public class OnlineBookFragment extends BaseLazyFragment implements OnlineBookContract.View {


    /**
     * Both view models come from the activity, so any component that asks the activity for the
     * same class shares these instances.
     */
    private BagViewModel mBagViewModel;
    private CourseViewModel mCourseViewModel;
    private BookBagsFragment mBookBagsFragment;
    private OnlineCourseFragment mOnlineCourseFragment;

    private OnlineBookContract.Presenter mPresenter;

    private StateHelper multiStateHelper;
    private MultiStateView multiStateView;
    private CondicatorTextView indicator;
    private TextView tvNum;

    private OnlinePanel mOnlinePanel;

    /**
     * Null until the first non-empty level list arrives; updateData returns early while it is
     * null.
     */
    private CourseLevel mSelectLevel;

    /**
     * The latest count of each kind is kept, so updateNumber can switch the label to the other
     * kind without waiting for a new value.
     */
    private int mBagNum = 0;
    private int mCourseNum = 0;

    /**
     * A value of -1 means the fragment has never been visible; the > 0 checks skip time accounting
     * until it has been.
     */
    private long mBeginTime = -1;
    private long mTotalTime;

    public static OnlineBookFragment newInstance() {
        return new OnlineBookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_book, container, false);
    }

    @Override
    protected void onViewInit(View view, Bundle savedInstanceState) {
        // The observers use this fragment as lifecycle owner, so they fire only while it is at
        // least started.
        mBagViewModel = ViewModelProviders.of(getActivity()).get(BagViewModel.class);
        mBagViewModel.getNumber().observe(this, integer -> {
            mBagNum = integer;
            updateNumber();
        });

        mCourseViewModel = ViewModelProviders.of(getActivity()).get(CourseViewModel.class);
        mCourseViewModel.getNumber().observe(this, integer -> {
            mCourseNum = integer;
            updateNumber();
        });

        // The constructor calls setPresenter, which fills mPresenter without the result being
        // kept. This must happen before loadData calls getLevel.
        new OnlineBookPresenter(this);

        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        indicator = (CondicatorTextView) view.findViewById(R.id.indicator);
        tvNum = (TextView) view.findViewById(R.id.tv_num);

        // The click listener reads mOnlinePanel, which is assigned below; this works because
        // clicks only arrive after onViewInit returns.
        indicator.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (indicator.isChecked()) {
                indicator.unSelect();
                mOnlinePanel.hide();
            } else {
                indicator.select();
                mOnlinePanel.show();
            }
        });


        mOnlinePanel = new OnlinePanel(getActivity(), (ViewGroup) view.findViewById(R.id.layout_panel_content));
        mOnlinePanel.setOnPanelHideListener(panel -> indicator.unSelect());
        // The label is updated even when the same level is picked again. Only a different level,
        // as judged by EntityUtils.courseLevelEqual, is stored and swaps the child fragment.
        mOnlinePanel.setOnSelectListener(newSelectLevel -> {
            mOnlinePanel.hide();
            indicator.setText(newSelectLevel.getProductLevelEname());

            if (EntityUtils.courseLevelEqual(mSelectLevel, newSelectLevel)) {
                return;
            }

            mSelectLevel = newSelectLevel;
            updateData();
        });


        multiStateHelper = new OffsetMultiMode(multiStateView);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Progress is shown first; the presenter's callback replaces it with content, an empty
        // state or an error state.
        multiStateHelper.showProgress();
        mPresenter.getLevel();
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Example: shown at 1000 ms and hidden at 4000 ms adds 3000 to mTotalTime. Being shown
        // again at 10000 resets the start, so the hidden gap is not counted.
        if (isVisible) {
            mBeginTime = System.currentTimeMillis();
        } else {
            if (mBeginTime > 0) {
                mTotalTime = mTotalTime + System.currentTimeMillis() - mBeginTime;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request and detaches this view, so a late response cannot touch the
        // destroyed views.
        mPresenter.onDestroy();
        // Adds the time since the last visible start, then reports the total under event key
        // "140013".
        if (mBeginTime > 0) {
            mTotalTime = mTotalTime + System.currentTimeMillis() - mBeginTime;
            UmentEventManager.addEventValue(getActivity(), "140013", mTotalTime);
        }
    }

    /**
     * Example: if the bags child exists and is visible with mBagNum 5, the label is formatted with
     * 5. Otherwise, including before any child exists, mCourseNum is used.
     */
    private void updateNumber() {
        if (mBookBagsFragment != null && mBookBagsFragment.isVisible()) {
            tvNum.setText(getResources().getString(R.string.online_number, mBagNum));
        } else {
            tvNum.setText(getResources().getString(R.string.online_number, mCourseNum));
        }
    }


    @Override
    public void getLevelSucceed(List<CourseLevel> list) {
        // A null or empty list is shown as an empty state, and its retry action repeats the
        // request just like loadData does.
        if (list == null || list.isEmpty()) {
            multiStateHelper.showEmpty("无法确定网课的级别", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    multiStateHelper.showProgress();
                    mPresenter.getLevel();
                }
            });
            return;
        }
        multiStateHelper.showContent();

        if (list != null && list.size() > 0) {
            // Each successful load resets the selection to the first level, and the panel checks
            // the matching chip.
            mSelectLevel = list.get(0);
            mOnlinePanel.setData(list, mSelectLevel);
        }

        updateData();
    }

    @Override
    public void getLevelFailure(String mag) {
        // The retry action behaves the same as the one in the empty state: show progress, then
        // request again.
        multiStateHelper.showErrorState(mag, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.getLevel();
            }
        });
    }

    @Override
    public void setPresenter(OnlineBookContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Only shows and hides the child fragments inside one transaction. commitAllowingStateLoss
     * lets the commit go through even after the state has been saved, and in that case the change
     * may be lost on restore.
     */
    private void updateData() {
        if (mSelectLevel == null) {
            return;
        }

        indicator.setText(mSelectLevel.getProductLevelEname());

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // bak refers to the same transaction object as ft. The real add and show calls run as
        // arguments, so each VdsAgent hook sees them after they are recorded.
        FragmentTransaction bak = ft;
        if (mSelectLevel.isIsOE()) {
            if (mBookBagsFragment == null) {
                // The child is built with the first OE level only. Later OE levels reach it only
                // through mBagViewModel.
                mBookBagsFragment = BookBagsFragment.newInstance(mSelectLevel);
                VdsAgent.onFragmentTransactionAdd(ft, R.id.fragment_content, mBookBagsFragment,
                        ft.add(R.id.fragment_content, mBookBagsFragment));
            }

            if (mOnlineCourseFragment != null) {
                ft.hide(mOnlineCourseFragment);
            }

            VdsAgent.onFragmentShow(bak, mBookBagsFragment, ft.show(mBookBagsFragment));
            ft.commitAllowingStateLoss();


            // The label immediately shows the stored count, which may be stale until the observer
            // delivers a new number.
            mBagViewModel.setCourseLevel(mSelectLevel);
            tvNum.setText(getResources().getString(R.string.online_number, mBagNum));

        } else {
            if (mOnlineCourseFragment == null) {
                mOnlineCourseFragment = OnlineCourseFragment.newInstance(mSelectLevel);
                VdsAgent.onFragmentTransactionAdd(ft, R.id.fragment_content, mOnlineCourseFragment,
                        ft.add(R.id.fragment_content, mOnlineCourseFragment));
            }

            if (mBookBagsFragment != null) {
                ft.hide(mBookBagsFragment);
            }

            VdsAgent.onFragmentShow(bak, mOnlineCourseFragment, ft.show(mOnlineCourseFragment));
            ft.commitAllowingStateLoss();

            mCourseViewModel.setCourseLevel(mSelectLevel);
            // This mirrors the OE branch: the level goes to the course view model, and the last
            // known course count is shown.
            tvNum.setText(getResources().getString(R.string.online_number, mCourseNum));

        }

    }
}
