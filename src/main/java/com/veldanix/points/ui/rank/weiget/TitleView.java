/*
 * Tab title for the pager indicator: a single-line, centered, bold white label that swaps its
 * background when selection changes and does not animate during swipes.
 */
package com.veldanix.points.ui.rank.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;

public class TitleView extends AppCompatTextView implements IPagerTitleView {
    public TitleView(Context context) {
        super(context,null);
        init(context);

    }



    /**
     * The size of 13 uses TextView's default scaled-pixel unit. Long titles are cut with a
     * trailing ellipsis, and 9dp of horizontal padding is converted to pixels.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(13);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setPadding(DensityUtils.dip2px(context,9),0,DensityUtils.dip2px(context,9),0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The selected tab has a transparent background, while deselected tabs carry the
        // points_indicator_text drawable.
        setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setBackgroundResource(R.drawable.points_indicator_text);
    }

    /**
     * Left empty, so swipe progress causes no gradual change; only onSelected and onDeselected
     * alter the look.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

}
