// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that reports the box of its content (in the title strip's coordinates for left/right),
 * so an indicator can fit the text instead of the padded view.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    /**
     * Top and bottom are not offset: SimplePagerTitleView reports them in the title's own
     * coordinates.
     */
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
