/*
 * Plain holder that only passes its item view to HomepageViewHolder, with no binding.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.view.View;

import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

public class EmptyViewHolder extends HomepageViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
