/*
 * Holder for rows that show only their inflated layout, with no fields or binding of its own.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome.element;

import android.view.View;

import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

public class EmptyViewHolder extends HomepageViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
