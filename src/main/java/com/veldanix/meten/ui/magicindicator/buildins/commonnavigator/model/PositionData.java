// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.model;

/**
 * Bounds of one title in the title strip, plus the bounds of its content (the text) when the title
 * reports them; otherwise the content bounds equal the view bounds.
 */
public class PositionData {
    /**
     * Left and right are in title-strip pixels, which are also the scroll view's content
     * coordinates.
     */
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    /**
     * Width of the title view including its padding, not of its content.
     */
    public int width() {
        return mRight - mLeft;
    }
}
