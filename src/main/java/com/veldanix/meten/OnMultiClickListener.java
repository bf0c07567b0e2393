package com.veldanix.meten;

import android.view.View;

import com.veldanix.meten.util.nodoubleclick.NoDoubleClickListener;

/**
 * Click listener that drops repeated clicks (see NoDoubleClickListener).
 */
public abstract class OnMultiClickListener extends NoDoubleClickListener {

    @Override
    public void onNoDoubleClick(View v) {
        onMultiClick(v);
    }

    /**
     * Subclasses handle the click here; repeated clicks are filtered before it.
     */
    public abstract void onMultiClick(View v);
}
