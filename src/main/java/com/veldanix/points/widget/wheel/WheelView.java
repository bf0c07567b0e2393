/*
 * A vertical picker that rebuilds its rows from an AbstractWheelTextAdapter when the current item,
 * the visible count, shadows or the adapter change. rebuild places visibleItems/2 rows on each
 * side of the current item, so the middle child is the current row. onDraw frames that row with
 * the foreground and two lines. Touch moves add up vertical distance and step the current item by
 * whole rows through setCurrentItem, which clamps the index and notifies listeners.
 */
package com.veldanix.points.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.veldanix.points.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of its adapter around the current item, between
 * two lines; dragging up or down moves the current item one row per row height.
 */
public class WheelView extends LinearLayout {
    /**
     * rebuild shows 2*(visibleItems/2)+1 rows, so an even count shows one more row: 4 gives 5.
     */
    private int visibleItems = 5;
    private int currentItem;
    private boolean drawShadows;
    private int lineWidth = 1;
    private final Paint linePaint = new Paint();
    private Drawable foreground;
    private AbstractWheelTextAdapter viewAdapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private float lastY;
    /**
     * Upward drag distance not yet spent as whole rows; the remainder carries over between move
     * events.
     */
    private float dragged;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onInvalidated() {
            // Clamps the current index to the new item count, notifying listeners if it moves,
            // then rebuilds the rows even when it stayed.
            setCurrentItem(currentItem, false);
            rebuild();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.LTGRAY);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        rebuild();
    }

    /** Rows away from the current one are drawn faded. */
    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        rebuild();
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineColorStr(String color) {
        linePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** Drawn behind the current row. */
    public void setWheelForeground(int resource) {
        foreground = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(observer);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(observer);
        }
        // Reset directly rather than through setCurrentItem, so listeners are not told of this
        // jump to 0.
        currentItem = 0;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Clamps index to the adapter's items; listeners hear of a change. Moves at once. */
    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // For example, with 10 items, 12 becomes 9 and -3 becomes 0. With no items the index is 0.
        int item = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        if (item == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = item;
        rebuild();
        // Iterating a copy lets a listener add another listener during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, item);
        }
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Near either end the index runs below 0 or past the last item, and getItemView receives
        // it unchanged.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row = viewAdapter.getItemView(i);
            if (drawShadows && i != currentItem) {
                row.setAlpha(0.4f);
            }
            // Height 0 with weight 1 gives every row an equal share of the wheel's height.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // For example, 5 rows give child 2, which is currentItem, because rebuild adds the same
        // number of rows on each side.
        View center = getChildAt(getChildCount() / 2);
        if (foreground != null) {
            foreground.setBounds(0, center.getTop(), getWidth(), center.getBottom());
            foreground.draw(canvas);
        }
        // Both lines lie inside the current row, lineWidth pixels thick, at its top and bottom
        // edges.
        canvas.drawRect(0, center.getTop(), getWidth(), center.getTop() + lineWidth, linePaint);
        canvas.drawRect(0, center.getBottom() - lineWidth, getWidth(), center.getBottom(), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Guarded against 0. For example, a 500 px wheel showing 5 items gives 100 px per row.
        int rowHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Stops a scrolling parent from taking over the gesture that started on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes dragged positive, which moves the current item toward
                // later items.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero. 250 px at 100 px per row moves 2 rows and leaves
                // 50. A drag of -150 moves -1 and leaves -50.
                int rows = (int) (dragged / rowHeight);
                if (rows != 0) {
                    dragged -= rows * rowHeight;
                    setCurrentItem(currentItem + rows, false);
                }
                return true;
            default:
                // Up, cancel and other actions go to the default handling; dragged is cleared on
                // the next down.
                return super.onTouchEvent(event);
        }
    }
}
