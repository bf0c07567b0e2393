package com.veldanix.meten_me.uik.widget.multimode;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten_me.R;

/**
 * StateHelper for pages under a filter or tab bar: the placeholders sit in the upper part of the
 * page instead of its centre.
 */
public class OffsetMultiMode extends StateHelper {

    /**
     * Only the placeholder layouts differ; switching between states is left to StateHelper.
     */
    public OffsetMultiMode(MultiStateView multiStateView) {
        super(multiStateView);
    }

    @Override
    protected int getLoadingRes() {
        return R.layout.layout_offset_loading;
    }

    /**
     * BookCourseStateHelper swaps in its own empty layout and keeps the other three.
     */
    @Override
    protected int getEmptyRes() {
        return R.layout.layout_offset_empty;
    }

    @Override
    protected int getErrorRes() {
        return R.layout.layout_offset_error;
    }

    @Override
    protected int getNotLoginRes() {
        return R.layout.layout_not_login;
    }
}
