// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs;

/**
 * A title in the navigator strip. onLeave/onEnter report how far the pager has moved away from or
 * towards this title (0..1) while it scrolls.
 */
public interface IPagerTitleView {
    /**
     * On every selection and rebuild, each title gets exactly one of onSelected or onDeselected.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * During a scroll every title except the entering one gets onLeave; titles away from the
     * moving pair get 1.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
