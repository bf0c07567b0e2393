package com.veldanix.meten_me.uik.widget.multimode;

import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateTopHelper;

/**
 * Top-aligned placeholders (MultiStateTopHelper) attached to the given view at once.
 */
public class OffsetTopMultiMode2 extends MultiStateTopHelper {

    public OffsetTopMultiMode2(MultiStateView multiStateView) {
        // Attached in the constructor, so it is usable as soon as it is built.
        setMultiStateView(multiStateView);
    }
}
