// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.veldanix.meten.ui.magicindicator.FragmentContainerHelper;
import com.veldanix.meten.ui.magicindicator.buildins.UIUtil;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Rounded line along the bottom edge that slides between titles as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line spans the title view, inset by xOffset on each side. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line spans the title's content (its text), inset by xOffset on each side. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line has lineWidth and is centred under the title. */
    public static final int MODE_EXACTLY = 2;

    /**
     * ArgbEvaluator keeps no state, so one instance serves every indicator.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    /**
     * Holds the navigator's list, which is refilled on each layout; it is null before the first
     * layout, and onPageScrolled does nothing until then.
     */
    private List<PositionData> mPositionDataList;
    private int mMode = MODE_MATCH_EDGE;
    /**
     * Defaults to 3dp and the line width to 10dp, both converted to px in the constructor.
     */
    private float mLineHeight;
    private float mLineWidth;
    private float mXOffset;
    /**
     * One colour per page, cycled; when null or empty, the paint keeps its current colour.
     */
    private int[] mColors;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives fully rounded ends; the rectangle is empty and
        // draws nothing until the first onPageScrolled.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    private float left(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            // If a title starts at 100, is 80 wide and the line is 30 wide, the line runs from 100
            // + 25 = 125 to 155; xOffset is not used in this mode.
            return data.mLeft + (data.width() - mLineWidth) / 2;
        }
        return (mMode == MODE_WRAP_CONTENT ? data.mContentLeft : data.mLeft) + mXOffset;
    }

    private float right(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            return data.mLeft + (data.width() + mLineWidth) / 2;
        }
        return (mMode == MODE_WRAP_CONTENT ? data.mContentRight : data.mRight) - mXOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && mColors.length > 0) {
            // Colours wrap by page: page 4 with 3 colours starts at colour 1 and blends towards
            // colour 2 as the offset grows.
            int color = mColors[position % mColors.length];
            int nextColor = mColors[(position + 1) % mColors.length];
            mPaint.setColor((Integer) EVALUATOR.evaluate(positionOffset, color, nextColor));
        }
        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
        // Each edge is interpolated separately, so the line can stretch when titles differ in
        // width; a left edge of 125 moving to 225 at offset 0.4 is at 165.
        mLineRect.left = left(current) + (left(next) - left(current)) * positionOffset;
        mLineRect.right = right(current) + (right(next) - right(current)) * positionOffset;
        // The line sits on the bottom edge of this view and is mLineHeight tall.
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    /**
     * Selection and state changes are ignored; the line moves only with scroll events.
     */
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

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * Typed Number so Java and Kotlin callers can pass a px value as int or float.
     */
    public Number getLineHeight() {
        // Returns the value as a boxed Float.
        return mLineHeight;
    }

    public void setLineHeight(Number lineHeight) {
        mLineHeight = lineHeight.floatValue();
    }

    /**
     * Used only in MODE_EXACTLY.
     */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getXOffset() {
        return mXOffset;
    }

    /**
     * Applied to both ends in MODE_MATCH_EDGE and MODE_WRAP_CONTENT, but not in MODE_EXACTLY.
     */
    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }
}
