/*
 * The base holder that lets DyMsgAdapter bind titles and messages through one bindData call.
 */
package com.veldanix.points.ui.message.f;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

abstract class DyViewHolder<T> extends BaseViewHolder {


    public DyViewHolder(View view) {
        super(view);
    }

    abstract void bindData(T t);
}
