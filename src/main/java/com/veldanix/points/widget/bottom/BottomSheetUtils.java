package com.veldanix.points.widget.bottom;

import androidx.viewpager.widget.ViewPager;

/**
 * For a pager inside a sliding sheet: each page change lays the pager out again, so the sheet
 * takes the shown page's scrolling list as its scroll target.
 */
public class BottomSheetUtils {
    public static void setupViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Posted so the layout pass runs after the page switch, not inside the change
                // callback.
                viewPager.post(viewPager::requestLayout);
            }
        });
    }
}
