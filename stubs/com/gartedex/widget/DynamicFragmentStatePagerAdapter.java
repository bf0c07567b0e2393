// Working replacement for the gartedex DynamicFragmentStatePagerAdapter: a FragmentStatePagerAdapter
// whose pages are rebuilt on notifyDataSetChanged only when the data they were made from is gone or
// changed (then without the old page's saved state).
package com.gartedex.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class DynamicFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {
    private final Map<Object, T> mPageData = new HashMap<>();
    private final Set<Integer> mStalePositions = new HashSet<>();

    public DynamicFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract T getItemData(int position);

    public abstract boolean dataEquals(T oldData, T newData);

    /** @return the position of the data, or -1 when it is no longer there */
    public abstract int getDataPosition(T data);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        if (mStalePositions.remove(position)) ((Fragment) page).setInitialSavedState(null);
        mPageData.put(page, getItemData(position));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (getItemPosition(object) == POSITION_NONE) mStalePositions.add(position);
        mPageData.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        T data = mPageData.get(object);
        int position = data == null ? -1 : getDataPosition(data);
        return position >= 0 && dataEquals(data, getItemData(position)) ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
