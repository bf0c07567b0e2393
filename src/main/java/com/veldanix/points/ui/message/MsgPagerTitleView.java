/*
 * A pager tab title for the message screen, 17 in size, that moves between the text_title colour
 * and the theme colour. The selected tab is drawn in bold and the others in the normal typeface.
 */
package com.veldanix.points.ui.message;

import android.content.Context;
import android.graphics.Typeface;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.veldanix.points.R;

class MsgPagerTitleView extends ColorTransitionPagerTitleView {


    public MsgPagerTitleView(Context context) {
        super(context);

        int theme = getResources().getColor(R.color.theme);
        setNormalColor(getResources().getColor(R.color.text_title));
        setSelectedColor(theme);
        setTextSize(17);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The super calls run first so the colour change still happens; only the typeface is added
        // here.
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
