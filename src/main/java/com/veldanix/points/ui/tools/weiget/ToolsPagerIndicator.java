package com.veldanix.points.ui.tools.weiget;

import android.content.Context;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Line under the selected tab of the tools dialog, as wide as the tab title's text.
 */
public class ToolsPagerIndicator extends LinePagerIndicator {
    public ToolsPagerIndicator(Context context) {
        super(context);
        // The line width follows the title text instead of the whole tab.
        setMode(MODE_WRAP_CONTENT);
    }
}
