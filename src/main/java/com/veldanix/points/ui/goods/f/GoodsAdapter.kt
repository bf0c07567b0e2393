/*
 * Binds each Goods item into a GoodsViewHolder for a two-column staggered list that can load more
 * pages, and builds the spacing decoration that list uses. The adapter starts on an empty
 * LinkedList, and convert passes each item to the holder's binData.
 */
package com.veldanix.points.ui.goods.f

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.entity.goods.Goods

import java.util.LinkedList

class GoodsAdapter : BaseQuickAdapter<Goods, GoodsViewHolder>(R.layout.item_points_goods, LinkedList()), LoadMoreModule {

    override fun convert(helper: GoodsViewHolder, item: Goods) {
        helper.binData(item)
    }

    /**
     * Sizes are converted once, when the decoration is built, so they follow the context passed
     * here. The top inset of 2 × 5.5 = 11dp is applied only to the first row.
     */
    fun getDivider(context: Context): RecyclerView.ItemDecoration {
        val leftAndRight = DensityUtils.dip2px(context, 16f)
        val dividerSize = DensityUtils.dip2px(context, 3.5f)
        val bottomSize: Int = dividerSize * 2
        val topSize: Int = DensityUtils.dip2px(context, 2 * 5.5f)
        // Left-column items take the 16dp outer margin on the left and right-column ones on the right, so two
        // neighbours share a 3.5 + 3.5 = 7dp gap. The bottom is also 7dp.
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // The span index comes from the staggered layout params. If the view carries other
                // params, even positions are treated as the left column, so position 5, for
                // example, goes right.
                val column = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: (position % 2)
                if (column == 0) {
                    outRect.left = leftAndRight
                    outRect.right = dividerSize
                } else {
                    outRect.left = dividerSize
                    outRect.right = leftAndRight
                }
                outRect.bottom = bottomSize
                if (position == 0 || position == 1) {
                    outRect.top = topSize
                }else{
                    outRect.top = 0
                }
            }
        }
    }
}
