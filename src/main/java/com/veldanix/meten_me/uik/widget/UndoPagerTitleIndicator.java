/*
 * Tab title that paints a count badge over its text after the normal title drawing. setNum stores
 * the count and redraws, and a count of zero or less draws no badge.
 */
package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;

/**
 * Tab title with a red count badge at the top right of the text; no badge while the count is 0.
 */
public class UndoPagerTitleIndicator extends SimplePagerTitleView {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mNum;

    public UndoPagerTitleIndicator(Context context) {
        super(context);
        setSelectedColor(getResources().getColor(R.color.theme));
        setNormalColor(getResources().getColor(R.color.text_normal));
        setTextSize(16);
        mBadgePaint.setColor(0xFFFF5337);
        mNumPaint.setColor(0xFFFFFFFF);
        mNumPaint.setTextSize(DensityUtils.sp2px(context, 10));
        mNumPaint.setTextAlign(Paint.Align.CENTER);
        mRadius = DensityUtils.dip2px(context, 8);
    }

    public void setNum(int num) {
        mNum = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNum <= 0) {
            return;
        }
        String text = mNum > 99 ? "99+" : String.valueOf(mNum);
        // The centre sits half the text width plus one radius right of the view centre, so a round
        // badge's left edge meets the end of the centred title.
        float cx = getWidth() / 2f + getPaint().measureText(getText().toString()) / 2f + mRadius;
        float cy = getContentTop();
        // A short number keeps a circle and longer text widens it to a pill. With radius 24 and a
        // 40px label, the half width is max(24, 20 + 12) = 32.
        float halfWidth = Math.max(mRadius, mNumPaint.measureText(text) / 2f + mRadius / 2f);
        canvas.drawRoundRect(cx - halfWidth, cy - mRadius, cx + halfWidth, cy + mRadius, mRadius, mRadius, mBadgePaint);
        Paint.FontMetrics fm = mNumPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the digits on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mNumPaint);
    }
}
