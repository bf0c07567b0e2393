// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives indicators without a ViewPager: handlePageSelected moves the selection to a title.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();

    /**
     * The position data at index; outside the list it is extrapolated from the nearest end title,
     * shifted by that title's width per step.
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index < positionDataList.size()) {
            return positionDataList.get(index);
        }
        // An empty list throws here, since both get(0) and get(-1) are out of range.
        PositionData ref = index < 0 ? positionDataList.get(0) : positionDataList.get(positionDataList.size() - 1);
        // Example: 3 titles, the last spanning 200..300 (width 100), index 4: shift (4-3+1)*100 =
        // 200, giving 400..500. Index -1 moves the first title left by one width.
        int shift = (index < 0 ? index : index - positionDataList.size() + 1) * ref.width();
        PositionData result = new PositionData();
        result.mLeft = ref.mLeft + shift;
        // Only the horizontal edges move; top and bottom are copied.
        result.mTop = ref.mTop;
        result.mRight = ref.mRight + shift;
        result.mBottom = ref.mBottom;
        result.mContentLeft = ref.mContentLeft + shift;
        result.mContentTop = ref.mContentTop;
        result.mContentRight = ref.mContentRight + shift;
        result.mContentBottom = ref.mContentBottom;
        return result;
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        // An indicator attached twice gets every event twice.
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        for (MagicIndicator magicIndicator : mMagicIndicators) {
            // Selecting, then scrolling with zero offset, snaps each indicator onto the chosen
            // title.
            magicIndicator.onPageSelected(selectedIndex);
            magicIndicator.onPageScrolled(selectedIndex, 0, 0);
        }
    }
}
