/*
 * Separates course rows with one-pixel lines. getItemOffsets opens a one-pixel gap under every row
 * except the final adapter item. onDraw fills those same gaps inside the list's padding, so the
 * offsets and the drawing follow one rule.
 */
package com.veldanix.meten_me.uik.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel line between course rows; no line after the last row.
 */
public class CourseDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public CourseDivider() {
        mPaint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The position is compared with the adapter count, not with the visible children. With 5
        // items, positions 0 to 3 get a 1px gap and position 4 gets none.
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
            }
        }
    }
}
