/*
 * Shows a list of course entries followed by one trailing footer row, and supplies the item
 * decoration that spaces and divides them. setData replaces the backing list and refreshes the
 * whole view. getItemViewType maps each position below the list size to type 0 (content) and the
 * single extra position to type 1 (footer), and onCreateViewHolder, onBindViewHolder and the
 * decoration all branch on that split. The decoration reads this adapter's itemCount and
 * getItemViewType when it runs, so it always reflects the current data.
 */
package com.veldanix.meten_me.uik.main.find.recommend

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.uik.main.find.FindViewHolder
import com.veldanix.meten_me.uik.main.find.holder.ItemViewHolder
import com.veldanix.meten_me.uik.main.find.holder.RecommendBottomHolder

class RecommendAdapter(private val context: Context) : RecyclerView.Adapter<FindViewHolder<*>>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The capacity of 4 is only a starting size; the list grows past it as needed.
     */
    private val items: ArrayList<FindBookCourse> = ArrayList(4)


    /**
     * The old entries are dropped rather than merged. An empty result still leaves the footer row,
     * so the item count becomes 1.
     */
    fun setData(result: List<FindBookCourse>) {
        items.clear()
        items.addAll(result)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FindViewHolder<*> {
        return if (viewType == 0) {
            ItemViewHolder(inflater.inflate(R.layout.item_find_content, parent, false))
        } else {
            RecommendBottomHolder(inflater.inflate(R.layout.item_find_recommend_bottom, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 3 items, positions 0 to 2 are type 0 and position 3 is type 1. A
        // NO_POSITION value of -1 is below the size, so it counts as a content row.
        return if (position < items.size) 0 else 1
    }

    // One extra position at the end for the bottom holder
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * Footer rows get no binding here; only content rows are cast and filled.
     */
    override fun onBindViewHolder(holder: FindViewHolder<*>, position: Int) {
        if (getItemViewType(position) == 0) {
            holder as ItemViewHolder
            val btnBook = holder.btnBook
            // The booking button is hidden again on every bind, because a recycled holder may
            // carry a visibility set elsewhere.
            btnBook.visibility = View.GONE
            VdsAgent.onSetViewVisibility(btnBook, View.GONE)
            holder.bindData(items[position])
        }
    }

    /**
     * Each call builds a new decoration object that captures this adapter, so offsets and drawing
     * use the data present at layout time.
     */
    fun getItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            val left = DensityUtils.dip2px(context, 14f)
            val right = DensityUtils.dip2px(context, 15f)
            var divider = context.resources.getDrawable(
                R.drawable.find_item_divider2
            )

            /**
             * A single Rect is reused for every child on each draw, so no new one is allocated per
             * frame.
             */
            val mBounds = Rect()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                outRect.left = left
                outRect.right = right
                // The last position is the footer, which gets 20dp above and 136dp below and no
                // divider gap. With 3 items itemCount is 4, so position 3 matches.
                if (position == itemCount - 1) {
                    outRect.bottom = DensityUtils.dip2px(context, 136f)
                    outRect.top = DensityUtils.dip2px(context, 20f)
                } else {
                    // Each content row reserves exactly the divider's intrinsic height below it,
                    // and onDraw later paints into that space.
                    outRect.bottom = divider.intrinsicHeight
                }
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                canvas.save()
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(child)
                    val viewType = getItemViewType(position)
                    if (viewType == 0) {
                        // The decorated bounds include the offsets from getItemOffsets, so their
                        // bottom edge sits under the reserved gap.
                        parent.layoutManager?.getDecoratedBoundsWithMargins(child, mBounds)
                        // The divider band ends at the row's decorated bottom and spans the full
                        // parent width, filling the space reserved in getItemOffsets.
                        mBounds.top = mBounds.bottom - divider.intrinsicHeight
                        mBounds.left = 0
                        mBounds.right = parent.measuredWidth
                        divider.bounds = mBounds
                        divider.draw(canvas)
                    }
                }
                canvas.restore()
            }
        }
    }
}
