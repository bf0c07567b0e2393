// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The indicator drawn behind the titles; it gets the titles' bounds after each layout and the
 * pager's scroll events.
 */
public interface IPagerIndicator {
    /**
     * Also called by the navigator with offset 0 after each idle layout, to put the indicator back
     * at the current page.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called after every navigator layout with the same list, refilled each time; it is empty when
     * there are no titles.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
