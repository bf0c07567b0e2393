package com.veldanix.meten_me.uik.widget.dialog;

import android.content.Context;
import android.view.Gravity;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten_me.uik.widget.CondicatorTextView;

/**
 * Condition tab of the filter bar. Its checked state follows its panel (select/unSelect by the
 * caller), not the pager position, so the navigator callbacks leave it alone.
 */
public class CondicatorPagerTitleView extends CondicatorTextView implements IPagerTitleView {

    public CondicatorPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // A single line keeps every tab the same height when a label is long.
        setSingleLine();
    }

    /**
     * Same value as isChecked().
     */
    public boolean isCheck() {
        return isChecked();
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
