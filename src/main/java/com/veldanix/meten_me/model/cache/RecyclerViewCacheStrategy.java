/*
 * Lets a RecyclerView reuse views that the app stored by position and view type. putCacheView
 * packs both into one int key in a SparseArray, and MyViewCache reads that same map when
 * RecyclerView asks for a view. getCachePosition maps a stored view back to its position. A view
 * must be put before it can be returned, and clear empties the map.
 */
package com.veldanix.meten_me.model.cache;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义缓存策略
 */
public class RecyclerViewCacheStrategy {

    /**
     * Bits 10 to 14 of a key hold the type, so types 0 to 31 fit.
     */
    private static final int MODE_MASK = 31744;

    private static final int MODE_SHIFT = 10;

    private SparseArray<View> mCacheView = new SparseArray<>();

    public RecyclerView.ViewCacheExtension getCacheStrategy() {
       return new MyViewCache();
    }

    private View getCacheView(int position, int type) {
        if (!isPackable(position, type)) {
            return null;
        }
        int key = getCacheKey(position, type);
        View view = mCacheView.get(key);
        return view;
    }

    public void clear() {
        mCacheView.clear();
    }

    public int getCachePosition(View view) {
        final int index = mCacheView.indexOfValue(view);
        // SparseArray gives -1 for a view it does not hold, and that value is passed back
        // unchanged.
        if (index < 0) {
            return index;
        }else {
            int key = mCacheView.keyAt(mCacheView.indexOfValue(view));
            int cachePosition = (key) & ~MODE_MASK;
            return cachePosition;
        }
    }

    public void putCacheView(int position, int type, View view) {
        if (!isPackable(position, type)) {
            return;
        }
        int key = getCacheKey(position, type);
        mCacheView.put(key, view);
    }

    // 低位保存位置，MODE_MASK 位段保存类型
    private int getCacheKey(int position, int type) {
        // Example: position 5 with type 3 gives 5 | 3072 = 3077, and getCachePosition masks 3077
        // back to 5.
        int key = (position & ~MODE_MASK) | ((type << MODE_SHIFT) & MODE_MASK);
        return key;
    }

    // 仅当位置与类型都能无损打包时才使用缓存
    private boolean isPackable(int position, int type) {
        // Position 1024 fails because bit 10 is set, and type 32 fails because it needs a sixth
        // bit.
        return (position & MODE_MASK) == 0 && (type & ~(MODE_MASK >> MODE_SHIFT)) == 0;
    }

    class MyViewCache extends RecyclerView.ViewCacheExtension {

        @Override
        public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {
            return getCacheView(position, type);
        }
    }

}
