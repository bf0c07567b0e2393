/*
 * Tab title text view for the pager indicator: setGravity centres the text, and the indicator's
 * select and deselect callbacks switch between selected state and fake-bold text. The scroll
 * callbacks do nothing, so a tab changes in one step rather than blending during a swipe.
 */
package com.gensee.rtlib.onlinecourse.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title of the recorded-class pager; the selected tab shows as selected and bold.
 */
public class MiddlePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    public MiddlePagerTitleView(Context context, String title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        // Fake bold changes the paint only, so the same typeface works for both states; invalidate
        // is needed because a paint change by itself does not redraw the view.
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        getPaint().setFakeBoldText(false);
        invalidate();
    }

    /**
     * No partial styling while a swipe is in progress; the look changes only on select and
     * deselect.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
