/*
 * Shows at most MAX_VISIBLE adapter items as stacked, centred children and lets the user drag or
 * fling the top one. A data-set observer marks the stack stale and requests layout. onLayout then
 * rebuilds the children from item 0 and attaches the touch listener to the top card. When a card
 * leaves, this view only calls the listener's removeFirstObjectInAdapter and never changes the
 * adapter itself. The next card appears only after the adapter reports a change, and mFlying
 * blocks touches and further fly-outs until that rebuild.
 */
package com.veldanix.meten_ui.widget.videopractice.judge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Card stack over an Adapter: item 0 is the top card. The top card can be dragged and flung out to
 * the left or right (or flown out by swipeLeft / swipeRight); the listener then removes it from the
 * adapter and the next item becomes the top card. A tap on the top card is reported as a click.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * Only the top card and the one beneath it get views; deeper items are created when they move
     * up.
     */
    private static final int MAX_VISIBLE = 2;
    /**
     * Milliseconds, used for both the fly-out and the snap-back.
     */
    private static final int FLING_DURATION = 200;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When false, cards can still be tapped but not dragged or flung by touch; swipeLeft and
     * swipeRight still fly them out.
     */
    private boolean mIsNeedSwipe;
    /**
     * True at first, so the first layout builds the stack.
     */
    private boolean mDataChanged = true;
    /**
     * Set when a fly-out starts and cleared only by the next rebuild in onLayout.
     */
    private boolean mFlying;
    private View mActiveCard;
    /**
     * Raw screen coordinates of the last ACTION_DOWN.
     */
    private float mDownX, mDownY;
    private final int mTouchSlop;

    /**
     * Both callbacks only mark the stack stale; the rebuild waits for the next layout pass.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIsNeedSwipe(boolean isNeedSwipe) {
        mIsNeedSwipe = isNeedSwipe;
    }

    public void setFlingListener(onFlingListener flingListener) {
        mFlingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // Forces a rebuild for the new adapter, or an empty stack when the adapter is null.
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return mActiveCard;
    }

    @Override
    public void setSelection(int position) {
        // The top card is always item 0; there is no other selection.
    }

    public void swipeLeft() {
        flyOut(true);
    }

    public void swipeRight() {
        flyOut(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        if (mDataChanged) {
            mDataChanged = false;
            mFlying = false;
            // The rebuild drops every old child, including a card that has flown out, and asks the
            // adapter for fresh views with no convertView.
            removeAllViewsInLayout();
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            // Added bottom-up, so the top card (item 0) is the last child and drawn over the rest.
            for (int i = Math.min(count, MAX_VISIBLE) - 1; i >= 0; i--) {
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = generateDefaultLayoutParams();
                }
                addViewInLayout(child, -1, lp, true);
            }
            // The last child added is item 0, the top card.
            mActiveCard = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
            if (mActiveCard != null) {
                mActiveCard.setOnTouchListener(mCardTouchListener);
            }
            // Fires on each rebuild that leaves fewer than MAX_VISIBLE items, including 0, and
            // passes the item count.
            if (mFlingListener != null && count < MAX_VISIBLE) {
                mFlingListener.onAdapterAboutToEmpty(count);
            }
        }
        // Cards are centred in the padded area.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Each card is measured against the padded area using its own layout params:
            // MATCH_PARENT fills the area and a fixed size is kept.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, lp.height));
            int childLeft = getPaddingLeft() + (width - child.getMeasuredWidth()) / 2;
            int childTop = getPaddingTop() + (height - child.getMeasuredHeight()) / 2;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    /**
     * Progress runs from -1 (dragged half the width to the left) to 1 (half to the right).
     */
    private float scrollProgress(float dx) {
        // With width 400, dx 100 gives 0.5 and dx -300 is clamped to -1.
        return Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f)));
    }

    private final OnTouchListener mCardTouchListener = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View card, MotionEvent event) {
            // Touches are swallowed while a card is leaving, so it cannot be dragged back.
            if (mFlying) {
                return true;
            }
            // Raw coordinates, because the card itself moves under the finger.
            float dx = event.getRawX() - mDownX;
            float dy = event.getRawY() - mDownY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mIsNeedSwipe) {
                        card.setTranslationX(dx);
                        card.setTranslationY(dy);
                        if (mFlingListener != null) {
                            mFlingListener.onScroll(event.getRawX(), scrollProgress(dx));
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that stays within the touch slop on both axes is a tap. A tap that
                    // ends in CANCEL only snaps the card back.
                    boolean tap = Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop;
                    if (tap && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        resetCard(card, event.getRawX());
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClicked(event, card, mAdapter.getItem(0));
                        }
                    } else if (mIsNeedSwipe && Math.abs(dx) > getWidth() / 4f) {
                        flyOut(dx < 0);
                    } else {
                        resetCard(card, event.getRawX());
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private void resetCard(View card, float eventX) {
        // Animates back to rest and reports progress 0, so listeners can undo any swipe hint.
        card.animate().translationX(0).translationY(0).setDuration(FLING_DURATION).start();
        if (mFlingListener != null) {
            mFlingListener.onScroll(eventX, 0);
        }
    }

    /**
     * Flies the top card off the given side, then tells the listener, which removes the item.
     */
    private void flyOut(final boolean toLeft) {
        // Ignored when there is no card or one is already flying.
        if (mActiveCard == null || mFlying) {
            return;
        }
        mFlying = true;
        // Read before the animation, so the exit callback gets the item that was on top even
        // though the listener removes it first.
        final Object dataObject = mAdapter.getItem(0);
        // Far enough to clear the view: a 400 px view and a 300 px card give 700 px.
        float distance = getWidth() + mActiveCard.getWidth();
        mActiveCard.animate()
                .translationX(toLeft ? -distance : distance)
                .setDuration(FLING_DURATION)
                .withEndAction(() -> {
                    if (mFlingListener != null) {
                        // Removal comes first, then the exit callback with the saved item.
                        mFlingListener.removeFirstObjectInAdapter();
                        if (toLeft) {
                            mFlingListener.onLeftCardExit(dataObject);
                        } else {
                            mFlingListener.onRightCardExit(dataObject);
                        }
                    }
                })
                .start();
    }

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * @param scrollProgressPercent -1 (far left) to 1 (far right), 0 when the card is at rest
         */
        void onScroll(float eventX, float scrollProgressPercent);
    }

    /**
     * dataObject is adapter item 0, the item of the tapped top card.
     */
    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }
}
