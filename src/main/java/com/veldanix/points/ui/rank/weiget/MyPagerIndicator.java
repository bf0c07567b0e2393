/*
 * Draws a filled rounded rectangle for a pager indicator and slides it between tabs as the pager
 * scrolls. The host supplies each tab's bounds through onPositionDataProvide. Each onPageScrolled
 * call blends the current and next tab's bounds into mLineRect, insets it and requests a redraw.
 * onDraw then paints that rectangle with the shared Paint and corner radius.
 */
package com.veldanix.points.ui.rank.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.veldanix.meten.ui.magicindicator.FragmentContainerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.model.PositionData;
import com.veldanix.points.R;

import java.util.List;

public class MyPagerIndicator extends View implements IPagerIndicator {

    private Paint mPaint;
    private List<PositionData> mPositionDataList;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Recomputed on every scroll; it stays zero-sized, so nothing visible is drawn, until the
     * first scroll that has position data.
     */
    private RectF mLineRect = new RectF();
    private final int RADIUS;
    private int indicatorDivider;
    public MyPagerIndicator(Context context) {
        super(context);
        init(context);
        // Corner radius used for both x and y in onDraw; it is assigned after init, which does not
        // read it.
        RADIUS=context.getResources().getDimensionPixelOffset(R.dimen.points_indicator_radius);
        indicatorDivider = getContext().getResources().getDimensionPixelSize(R.dimen.point_rank_indicator_divider);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.points_rank_indicator));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, RADIUS, RADIUS, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Without tab bounds there is nothing to interpolate, so the rectangle keeps its previous
        // bounds.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
        float leftX = current.mLeft;
        float nextLeftX = next.mLeft;
        float rightX = current.mLeft + current.width();
        float nextRightX = next.mLeft + next.width();
        // Example with the linear interpolators: current tab left 0 width 100, next tab left 120
        // width 80, and offset 0.5 give left 60 and right 150 before the inset below.
        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(offset);
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(offset);
        mLineRect.top = 0;
        mLineRect.bottom = getHeight();
        // Narrows the bar by indicatorDivider pixels on each side, so it is shorter than the tab
        // span it tracks.
        mLineRect.left+=indicatorDivider;
        mLineRect.right-=indicatorDivider;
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
        mPositionDataList = dataList;
    }
}
