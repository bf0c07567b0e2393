/*
 * Binds MyShare items to ShareViewHHolder rows, with load-more support, and supplies an item
 * decoration that pads ordinary rows but leaves the adapter's special view types flush. The
 * decoration is an inner class, so it can ask the adapter for each position's view type.
 */
package com.veldanix.activities.ui.share

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.veldanix.activities.R
import com.veldanix.activities.modle.MyShare
import com.veldanix.meten.util.system.DensityUtils

class ShareAdapter : BaseQuickAdapter<MyShare, ShareViewHHolder>(R.layout.item_a_share),
    LoadMoreModule {

    /**
     * Each row's binding is handed entirely to the holder.
     */
    override fun convert(holder: ShareViewHHolder, item: MyShare) {
        holder.bindData(item)
    }

    /**
     * Returns a new decoration on each call, with its sizes worked out from the given context.
     */
    fun getDivider(c: Context): RecyclerView.ItemDecoration {
        return Divider(c)
    }

    private inner class Divider(c: Context) : RecyclerView.ItemDecoration() {
        /**
         * Both sizes are turned into pixels once, when the decoration is built, and are not
         * recomputed while it is in use.
         */
        private val LEFT_AND_RIGHT = DensityUtils.dip2px(c, 15f)
        private val TOP_OFFSET = DensityUtils.dip2px(c, 17f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // The position is the adapter's own, so header and footer slots count too and map to
            // their view types.
            val position = parent.getChildAdapterPosition(view)
            // The adapter's special view types get no offsets
            when (getItemViewType(position)) {
                268436821,
                268435729,
                268436275,
                268436821 -> {
                    outRect.left = 0
                    outRect.right = 0
                    outRect.top = 0
                    outRect.bottom = 0
                }
                else -> {
                    outRect.left = LEFT_AND_RIGHT
                    outRect.right = LEFT_AND_RIGHT
                    // Bottom stays at the zero the superclass set, so the space between rows comes
                    // only from each row's top offset.
                    outRect.top = TOP_OFFSET
                }
            }
        }
    }
}
