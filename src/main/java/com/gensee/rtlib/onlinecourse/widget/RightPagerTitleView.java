package com.gensee.rtlib.onlinecourse.widget;

import android.content.Context;
import android.view.Gravity;

/**
 * Title of the rightmost tab, kept to the outer edge of the pager.
 */
public class RightPagerTitleView extends MiddlePagerTitleView {
    public RightPagerTitleView(Context context, String title) {
        super(context, title);
        // Must follow super(), which sets CENTER.
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }
}
