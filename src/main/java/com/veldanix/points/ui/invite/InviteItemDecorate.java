/*
 * Spaces out invite list items in a RecyclerView: every item gets fixed insets on the left, right
 * and top, and only the final adapter item also gets a tall bottom gap.
 */
package com.veldanix.points.ui.invite;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten.util.system.DensityUtils;

public class InviteItemDecorate extends RecyclerView.ItemDecoration {
    private Context context;
    private int left;
    private int right;
    private int top;
    private int bottom;

    public InviteItemDecorate(Context context) {
        this.context = context;

        // The dp values are converted to pixels once here, using the density of the context the
        // decoration was created with.
        this.left = DensityUtils.dip2px(context, 18);
        this.right = DensityUtils.dip2px(context, 14);
        this.top = DensityUtils.dip2px(context, 10);
        this.bottom = DensityUtils.dip2px(context, 104);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        // With five items, only position 4 matches and gets the 104dp gap; every other item gets
        // no bottom inset.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
            outRect.bottom = bottom;
        }else {
            outRect.bottom = 0;
        }
    }
}
