package com.veldanix.meten;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment that loads its data the first time it becomes visible to the user (resumed, not hidden
 * and, under the old ViewPager scheme, the current page), and again after setDataLoaded(false).
 */
public class BaseLazyFragment extends BaseFragment {
    private boolean mDataLoaded;
    private boolean mVisible;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewInit runs here, before onResume, so it always comes before loadData.
        onViewInit(view, savedInstanceState);
    }

    /**
     * Sets up the view; runs once per created view, before any loadData.
     */
    protected void onViewInit(View view, Bundle savedInstanceState) {
    }

    /**
     * Loads the data; called when the fragment is shown and no data is loaded.
     */
    protected void loadData() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void setDataLoaded(boolean dataLoaded) {
        mDataLoaded = dataLoaded;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts with no data and loads again when next visible.
        mDataLoaded = false;
    }

    private void updateVisible() {
        // Visible means resumed, not hidden, and the user-visible hint set (true unless a pager
        // cleared it).
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        // Only changes are reported, so a repeated resume or hint call while already visible does
        // nothing.
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        onFragmentVisibleChange(visible);
        if (visible && !mDataLoaded) {
            // The flag is set before loadData, so the load runs once until setDataLoaded(false) or
            // a new view.
            mDataLoaded = true;
            loadData();
        }
    }
}
