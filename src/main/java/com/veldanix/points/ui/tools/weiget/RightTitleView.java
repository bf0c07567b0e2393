package com.veldanix.points.ui.tools.weiget;

import android.content.Context;

/**
 * Title of the tools dialog's second tab (my tools); looks like the first tab's.
 */
public class RightTitleView extends LeftTitleView {
    public RightTitleView(Context context) {
        // No own styling; colours come from LeftTitleView's constructor.
        super(context);
    }
}
