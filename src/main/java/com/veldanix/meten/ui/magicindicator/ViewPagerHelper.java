// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerHelper {

    /**
     * Forwards the pager's scroll, selection and state events to the indicator.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Adds a new listener on every call and never removes it, so binding the same pair twice
        // forwards each event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
