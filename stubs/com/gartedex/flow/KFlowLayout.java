// Working replacement for the gartedex KFlowLayout: lays out the views of its KFAdapter left to
// right, wrapping into rows; with auto adjust on, the items get one equal width in aligned columns.
package com.gartedex.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class KFlowLayout extends ViewGroup {
    private final int mGap;
    private KFAdapter mAdapter;
    private boolean mAutoAdjust;

    public KFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(KFAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        adapter.notifyDataSetChanged();
    }

    public void setAutoAdjust(boolean autoAdjust) {
        mAutoAdjust = autoAdjust;
        requestLayout();
    }

    private void refill() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) addView(mAdapter.getView(getContext(), this, i));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int avail = width - getPaddingLeft() - getPaddingRight();
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(avail, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            max = Math.max(max, child.getMeasuredWidth());
        }
        if (mAutoAdjust && max > 0) {
            int columns = Math.max(1, (avail + mGap) / (max + mGap));
            int spec = MeasureSpec.makeMeasureSpec((avail - (columns - 1) * mGap) / columns, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, MeasureSpec.UNSPECIFIED);
        }
        setMeasuredDimension(width, resolveSize(flow(avail, false) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places the measured children in rows; returns the height they take. */
    private int flow(int avail, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > avail) {
                x = 0;
                y += rowHeight + mGap;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + w, top + child.getMeasuredHeight());
            }
            x += w + mGap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return y + rowHeight;
    }

    public abstract static class KFAdapter {
        private KFlowLayout mLayout;

        public abstract int getCount();

        protected abstract View getView(Context context, View parent, int position);

        /** Rebuilds the layout's views from the adapter. */
        public void notifyDataSetChanged() {
            if (mLayout != null) mLayout.refill();
        }
    }
}
