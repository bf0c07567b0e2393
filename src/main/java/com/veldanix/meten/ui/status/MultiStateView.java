package com.veldanix.meten.ui.status;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldanix.meten.R;

/**
 * Shows one view per state: the content (the child given in the layout), error, empty or loading
 * (state numbers as in StateHelper). The state views default to layout_error/empty/loading and can
 * be set with msv_errorView/msv_emptyView/msv_loadingView; msv_viewState picks the first state.
 */
public class MultiStateView extends FrameLayout {
    private final SparseArray<View> mViews = new SparseArray<>();
    private int mViewState;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        // Read before the state views are added, so each addView can hide the inactive ones at
        // once.
        mViewState = a.getInt(R.styleable.MultiStateView_msv_viewState, StateHelper.VIEW_STATE_CONTENT);
        setViewForState(a.getResourceId(R.styleable.MultiStateView_msv_errorView, R.layout.layout_error),
                StateHelper.VIEW_STATE_ERROR);
        setViewForState(a.getResourceId(R.styleable.MultiStateView_msv_emptyView, R.layout.layout_empty),
                StateHelper.VIEW_STATE_EMPTY);
        setViewForState(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, R.layout.layout_loading),
                StateHelper.VIEW_STATE_LOADING);
        a.recycle();
    }

    /**
     * Any child not added as a state view becomes the content view (the first one only).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the first child that is not a state view becomes the content. Later children are
        // added but never shown or hidden by state.
        if (mViews.indexOfValue(child) < 0 && mViews.get(StateHelper.VIEW_STATE_CONTENT) == null) {
            mViews.put(StateHelper.VIEW_STATE_CONTENT, child);
        }
        super.addView(child, index, params);
        int i = mViews.indexOfValue(child);
        if (i >= 0) {
            // State views are shown only if they match the current state; the rest are GONE.
            child.setVisibility(mViews.keyAt(i) == mViewState ? VISIBLE : GONE);
        }
    }

    public int getViewState() {
        return mViewState;
    }

    /**
     * Any value is accepted; a state with no view hides every view.
     */
    public void setViewState(int state) {
        mViewState = state;
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setVisibility(mViews.keyAt(i) == state ? VISIBLE : GONE);
        }
    }

    public View getView(int state) {
        return mViews.get(state);
    }

    public void setViewForState(int layoutRes, int state) {
        // Inflated without attaching, so the addView in the overload below is what puts it in
        // place.
        setViewForState(LayoutInflater.from(getContext()).inflate(layoutRes, this, false), state);
    }

    /**
     * Replaces the view shown for the state.
     */
    public void setViewForState(View view, int state) {
        View old = mViews.get(state);
        if (old != null) {
            // The old view for this state is removed from the layout before it is replaced.
            removeView(old);
        }
        // Stored before addView, so addView sees a state view and does not take it as the content.
        mViews.put(state, view);
        addView(view);
    }
}
