// Working replacement for the MagicIndicator pager-indicator kit (written for this project).
package com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Supplies the navigator's titles and indicator; notifyDataSetChanged makes the navigator rebuild
 * them.
 */
public abstract class CommonNavigatorAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * Share of the width a title takes in adjust mode.
     */
    public float getTitleWeight(Context context, int index) {
        // The default of 1 gives every title an equal share.
        return 1;
    }

    /**
     * Final so that the only observers are the ones registered on the internal observable.
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    /**
     * Observers run synchronously and the navigator rebuilds views, so call this on the main
     * thread.
     */
    public final void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }
}
