/*
 * Holder with no behaviour of its own beyond wrapping the given homepage item view.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.view.View;

import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

public class BlankViewHolder extends HomepageViewHolder {
    public BlankViewHolder(View itemView) {
        super(itemView);
    }
}
