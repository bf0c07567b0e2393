package com.veldanix.points.ui.tools.weiget;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.veldanix.points.R;

/**
 * Title of the tools dialog's first tab: theme colour when selected, body text colour otherwise.
 */
public class LeftTitleView extends SimplePagerTitleView {
    public LeftTitleView(Context context) {
        super(context);
        mSelectedColor = ContextCompat.getColor(context, R.color.theme);
        mNormalColor = ContextCompat.getColor(context, R.color.text_title);
        // The normal colour is set at once; the selected colour shows only once this tab is
        // selected.
        setTextColor(mNormalColor);
    }
}
