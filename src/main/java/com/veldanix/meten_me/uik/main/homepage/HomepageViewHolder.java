/*
 * Base list view holder typed by its item data; here bindData is an empty hook.
 */
package com.veldanix.meten_me.uik.main.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomepageViewHolder<T> extends RecyclerView.ViewHolder {
    public HomepageViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(T data) {

    }
}
