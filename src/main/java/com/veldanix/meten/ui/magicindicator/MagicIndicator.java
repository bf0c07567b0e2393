// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Host view for a navigator; page events reach the navigator through here (see ViewPagerHelper
 * and FragmentContainerHelper).
 */
public class MagicIndicator extends FrameLayout {
    /**
     * Null until setNavigator is called; until then the three page callbacks below do nothing.
     */
    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(CommonNavigator navigator) {
        // Clearing first means a second call replaces the old navigator instead of stacking the
        // new one over it; the new navigator fills the host.
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The events are passed on unchanged; ViewPagerHelper.bind sends a ViewPager's listener events
     * to these three methods.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
