/*
 * Reserves a gap under each row except the last and paints a light grey bar in it. getItemOffsets
 * and onDraw use the same height and the same last-row test, so the bar lands in the reserved
 * space.
 */
package com.veldanix.points.ui.personal.details;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten.util.system.DensityUtils;

/**
 * A thin line under every coin record but the last.
 */
class ItemDivider extends RecyclerView.ItemDecoration {
    private final android.graphics.Paint paint = new android.graphics.Paint();
    private final int height;

    ItemDivider(Context context) {
        paint.setColor(0xFFEEEEEE);
        // The height is half a dp in pixels, kept at no less than 1 so the line still shows where
        // 0.5 dp rounds down to 0.
        height = Math.max(1, DensityUtils.dip2px(context, 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the last adapter row, matching the zero offset that getItemOffsets gives it.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
