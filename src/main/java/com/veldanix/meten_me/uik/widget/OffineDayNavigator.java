package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Day strip of the offline booking screen: each day title takes a seventh of the strip, so a
 * week fills the screen and later days scroll in.
 */
public class OffineDayNavigator extends CommonNavigator {

    public OffineDayNavigator(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 1080px width gives 154px per day; the 2px remainder is left unused.
        int dayWidth = MeasureSpec.getSize(widthMeasureSpec) / 7;
        LinearLayout titles = getTitleContainer();
        for (int i = 0; i < titles.getChildCount(); i++) {
            View title = titles.getChildAt(i);
            title.getLayoutParams().width = dayWidth;
        }
        // Widths are set before super measures, so the title container is measured with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
