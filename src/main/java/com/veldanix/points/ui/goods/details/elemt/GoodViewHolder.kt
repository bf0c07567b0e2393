/*
 * Base holder for goods detail rows, each binding one value of type T.
 */
package com.veldanix.points.ui.goods.details.elemt

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class GoodViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindData(data: T?)
}
