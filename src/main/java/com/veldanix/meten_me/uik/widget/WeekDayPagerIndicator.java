/*
 * Draws a rounded block that follows the pager. The navigator hands over the tab positions, each
 * scroll callback interpolates the block between the current and next tab, inset on all sides, and
 * onDraw paints it. The selection and scroll-state callbacks do nothing, so the block moves only
 * with scroll offsets.
 */
package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.veldanix.meten.ui.magicindicator.FragmentContainerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.model.PositionData;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;

import java.util.List;

/**
 * Rounded theme-coloured block behind the selected day, sliding with the pager.
 */
public class WeekDayPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mInset;
    private List<PositionData> mPositions;

    public WeekDayPagerIndicator(Context context) {
        super(context);
        mPaint.setColor(getResources().getColor(R.color.theme));
        mInset = DensityUtils.dip2px(context, 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mInset, mInset, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until positions are provided, the rectangle keeps its initial empty bounds.
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositions, position);
        // Both look-ups go through getImitativePositionData rather than the list, so position + 1
        // on the last tab is not a direct index.
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositions, position + 1);
        // Example: a current tab at 0 to 100, the next at 100 to 200, offset 0.5 and inset 10 give
        // left 60 and right 140.
        mRect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset + mInset;
        mRect.right = current.mRight + (next.mRight - current.mRight) * positionOffset - mInset;
        mRect.top = current.mTop + mInset;
        mRect.bottom = current.mBottom - mInset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }
}
