package com.gensee.rtlib.onlinecourse.widget;

import android.content.Context;
import android.view.Gravity;

/**
 * Title of the leftmost tab, kept to the outer edge of the pager.
 */
public class LeftPagerTitleView extends MiddlePagerTitleView {
    public LeftPagerTitleView(Context context, String title) {
        super(context, title);
        // Must follow super(), which sets CENTER.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
