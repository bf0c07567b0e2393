// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.veldanix.meten.ui.magicindicator.FragmentContainerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of the adapter's titles with the indicator drawn behind them. In adjust mode
 * the titles share the width by weight; otherwise they keep their own width and the strip scrolls
 * to follow the pager. Live model centres the titles when they are narrower than the strip.
 * The modes are read when the adapter is set or notifies a change.
 */
public class CommonNavigator extends FrameLayout {
    /**
     * mContent stacks mIndicatorContainer under mTitleContainer, and both fill it, so the
     * indicator is drawn behind the titles in the same coordinates.
     */
    private final LinearLayout mTitleContainer;
    private final FrameLayout mIndicatorContainer;
    private final FrameLayout mContent;
    /**
     * Exists only outside adjust mode; onPageScrolled checks it for null to decide whether to
     * follow the pager.
     */
    private HorizontalScrollView mScrollView;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private boolean mLiveModel;
    private int mCurrentIndex;
    /**
     * Updated by onPageScrollStateChanged; onLayout moves the indicator and strip back into place
     * only while this is idle.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Previous position plus offset, compared with the new value to tell the titles which way the
     * pager is moving.
     */
    private float mLastScroll;
    /**
     * Refilled on each layout; the indicator receives this same list instance.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    /**
     * Registered in setAdapter, so each notifyDataSetChanged on the adapter runs a full rebuild.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(context);
        mContent = new FrameLayout(context);
        // The indicator container is added first so it is drawn beneath the title container.
        mContent.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContent.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Needs mAdapter to be set, because it calls getCount at once. The adjust and live flags take
     * effect only here.
     */
    private void build() {
        removeAllViews();
        // The old scroll view gives up mContent so that mContent can get a new parent; a view can
        // have only one parent.
        if (mScrollView != null) {
            mScrollView.removeAllViews();
            mScrollView = null;
        }
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mTitleContainer.setGravity(mLiveModel ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        if (mAdjustMode) {
            addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches mContent to at least the strip width, so CENTER_HORIZONTAL
            // can centre titles that are narrower than the strip.
            mScrollView.setFillViewport(true);
            // WRAP_CONTENT width lets the content grow past the strip, so the strip can scroll.
            mScrollView.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Adapter title views must be Views as well as IPagerTitleView, or this cast fails.
            View title = (View) mAdapter.getTitleView(getContext(), i);
            // In adjust mode the titles have zero width and share the strip by weight; with
            // weights 1, 1 and 2 on a 400px strip they get 100, 100 and 200px.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(getContext(), i))
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(title, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        // An indicator that is not a View is still kept and gets events, but nothing is added to
        // the strip.
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the index in range after the count changes: an index of 5 with 3 titles becomes 2;
        // with 0 titles min gives -1, max gives 0, and select then has no titles to update.
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, count - 1));
        select(mCurrentIndex);
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    /**
     * Exactly one title is told it is selected and every other title is deselected; an
     * out-of-range index deselects all of them.
     */
    private void select(int index) {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                title(i).onSelected(i, count);
            } else {
                title(i).onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        mPositionDataList.clear();
        // Bounds come from getLeft and getRight within mTitleContainer, which sits at the origin
        // of mContent, so they are also the scroll coordinates of mContent.
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Titles that report a content box let the indicator fit the text; other titles use
            // their whole bounds.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = m.getContentLeft();
                data.mContentTop = m.getContentTop();
                data.mContentRight = m.getContentRight();
                data.mContentBottom = m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // At rest the titles may have changed size, so put the indicator and scroll back in place.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // Uses the selected index with zero offset, as if the pager were at rest on that page.
            onPageScrolled(mCurrentIndex, 0, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Halfway from page 1 to page 2 gives 1.5; leftToRight is true while this value does not
        // decrease.
        float scroll = position + positionOffset;
        boolean leftToRight = scroll >= mLastScroll;
        mLastScroll = scroll;
        int count = mTitleContainer.getChildCount();
        // With position 1 and offset 0.3, title 2 enters 0.3, title 1 leaves 0.3 and every other
        // title leaves fully at 1.
        for (int i = 0; i < count; i++) {
            if (i == position + 1) {
                title(i).onEnter(i, count, positionOffset, leftToRight);
            } else {
                title(i).onLeave(i, count, i == position ? positionOffset : 1f, leftToRight);
            }
        }
        // Runs only in scroll mode and once a layout has filled the position list; position + 1
        // can be one past the last title at the end of the strip.
        if (mScrollView != null && !mPositionDataList.isEmpty()) {
            PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
            PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
            float currentCenter = (current.mLeft + current.mRight) / 2f;
            float nextCenter = (next.mLeft + next.mRight) / 2f;
            // If the current centre is 300, the next centre is 500 and the offset is 0.25, the
            // centre is 350; on a 400px strip that scrolls to 150, which keeps the centre
            // mid-strip.
            float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        // Stored so the next rebuild can clamp it and an idle layout can put things back in place.
        mCurrentIndex = position;
        select(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The adapter must not be null. Registering the same adapter twice makes DataSetObservable
     * throw IllegalStateException.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        build();
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        // Takes effect only on the next build, so set it before setAdapter or call
        // notifyDataSetChanged afterwards.
        mAdjustMode = adjustMode;
    }

    public boolean isLiveModel() {
        return mLiveModel;
    }

    public void setLiveModel(boolean liveModel) {
        // Like adjust mode, this is read only by build.
        mLiveModel = liveModel;
    }
}
