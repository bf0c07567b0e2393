package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten.util.system.DensityUtils;

/**
 * Gap of 10dp above each row of the bag's course list, showing the list background between the
 * cards.
 */
public class BookBagsDivider3 extends RecyclerView.ItemDecoration {
    private final int mGap;

    public BookBagsDivider3(Context context) {
        mGap = DensityUtils.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The offset is only at the top, so the first row also gets the 10dp gap. Nothing is
        // drawn; the list background shows through.
        outRect.set(0, mGap, 0, 0);
    }
}
