/*
 * Paints one triangle under the tab at the selected index. onPositionDataProvide supplies the tab
 * bounds, onPageSelected moves the index, and each change redraws. Scroll callbacks are ignored,
 * so the triangle jumps between tabs rather than sliding.
 */
package com.veldanix.meten_me.uik.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Small white triangle on the bottom edge under the selected condition tab, pointing at the
 * panel that opens below it.
 */
public class CondicatorPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mSize;
    private List<PositionData> mPositions;
    /**
     * Starts at 0, so the first tab is marked as soon as positions arrive.
     */
    private int mSelected;

    public CondicatorPagerIndicator(Context context) {
        super(context);
        mPaint.setColor(0xFFFFFFFF);
        mSize = DensityUtils.dip2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before positions arrive or when the index is past the end of the list.
        if (mPositions == null || mSelected >= mPositions.size()) {
            return;
        }
        PositionData data = mPositions.get(mSelected);
        float center = (data.mLeft + data.mRight) / 2f;
        mPath.reset();
        // The apex points up from the bottom edge. With centre 120, size 18 and height 100, the
        // corners are (102, 100), (120, 82) and (138, 100).
        mPath.moveTo(center - mSize, getHeight());
        mPath.lineTo(center, getHeight() - mSize);
        mPath.lineTo(center + mSize, getHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
        invalidate();
    }
}
