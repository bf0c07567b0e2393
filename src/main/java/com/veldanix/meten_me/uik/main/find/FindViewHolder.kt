/*
 * Base row holder for the find lists; each subclass binds one item of type T, which may be null.
 */
package com.veldanix.meten_me.uik.main.find

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class FindViewHolder<T>(itemView: View) : BaseViewHolder(itemView) {
    abstract fun bindData(data : T? )
}
