package com.veldanix.meten_me.uik.book;

import android.content.Context;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.veldanix.meten_me.R;

/**
 * Plain tab title of the booking screens: theme colour when selected.
 */
public class BookPagerTitleView extends SimplePagerTitleView {

    /**
     * Selected titles use the theme colour, others the normal text colour. Text size is 16 for
     * every tab.
     */
    public BookPagerTitleView(Context context) {
        super(context);
        setSelectedColor(getResources().getColor(R.color.theme));
        setNormalColor(getResources().getColor(R.color.text_normal));
        setTextSize(16);
    }
}
