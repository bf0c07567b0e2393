/*
 * Draws a one-pixel line in the divider colour below course-bag rows. Each line starts 15dp past
 * the list's left padding and ends at its right padding. Every row gets a one-pixel bottom offset,
 * and onDraw paints into those gaps.
 */
package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;

/**
 * Hairline under every course-bag row but the last, inset 15dp from the left.
 */
public class BookBagsDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mInset;

    public BookBagsDivider(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.divider_module));
        mInset = DensityUtils.dip2px(context, 15);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The loop stops one short of the attached children, so the last visible child gets no
        // line even though its one-pixel gap stays.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + mInset, child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
        }
    }
}
