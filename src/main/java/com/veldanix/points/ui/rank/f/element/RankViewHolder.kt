/*
 * Base for rank holders, giving each one a bindData typed to its row model.
 */
package com.veldanix.points.ui.rank.f.element

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class RankViewHolder<T>(itemView: View) : BaseViewHolder(itemView) {

    abstract fun bindData(data: T)

}
