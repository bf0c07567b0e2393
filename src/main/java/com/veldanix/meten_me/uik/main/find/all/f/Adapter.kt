/*
 * Shows course entries in a paged list with load-more support and sends book-button and item
 * clicks to an optional OnActionListener. Entries are held in a LinkedList, and updateBook drops
 * one entry by its arrangement id. getDivider builds an ItemDecoration that checks this adapter's
 * view types. Entries of type 0 get side insets and a bottom gap as tall as the divider drawable.
 * onDraw then paints that drawable into the gap across the full list width.
 */
package com.veldanix.meten_me.uik.main.find.all.f

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.uik.main.find.holder.ItemViewHolder

import java.util.LinkedList

/**
 * The layout id passed here is 0 because onCreateDefViewHolder inflates item_find_content itself.
 */
class Adapter : BaseQuickAdapter<FindBookCourse, ItemViewHolder>(0, LinkedList<FindBookCourse>()), LoadMoreModule {

    var onActionListener: OnActionListener? = null

    fun isEmpty(): Boolean {
        return this.data.isNullOrEmpty()
    }

    // Removes the first course with the given arrangement id.
    fun updateBook(arrangeCourseId: Int) {
        // Tracks the index of the current element by hand, since forEach gives no index; it stays
        // in step with data order.
        var position = 0
        this.data.forEach {
            if (it.arrangeCourseId == arrangeCourseId) {
                // The return exits updateBook itself, because forEach is inline, so only the first
                // match is removed. If no entry matches, the list is left unchanged.
                this.remove(position)
                return
            }
            position++
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_find_content, parent, false)
        return ItemViewHolder(view)
    }

    override fun convert(helper: ItemViewHolder, item: FindBookCourse) {
        helper.bindData(item)
        // Listeners are attached only if onActionListener is already set when the row is bound.
        // Rows bound before it is assigned get no click handlers.
        if (onActionListener != null) {
            helper.btnBook.setOnClickListener {
                // Looks up the item by its current adapterPosition at click time rather than
                // capturing item, so the click still finds the right course after removals shift
                // positions.
                val course = getItem(helper.adapterPosition)
                onActionListener?.book(course)
            }

            helper.itemView.setOnClickListener {
                val course = getItem(helper.adapterPosition)
                onActionListener?.navigationToDetails(course.arrangeCourseId)
            }
        }
    }

    fun getDivider(context: Context): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {

            val left = DensityUtils.dip2px(context, 14f)
            val right = DensityUtils.dip2px(context, 15f)

            val itemLeft = DensityUtils.dip2px(context, 22f)
            val itemRight = DensityUtils.dip2px(context, 22f)

            val mBounds = Rect()
            var divider: Drawable = context.resources.getDrawable(R.drawable.find_item_divider)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position: Int = parent.getChildAdapterPosition(view)
                if (this@Adapter.getItemViewType(position) == 0) {
                    outRect.apply {
                        // Applies a 22dp inset on each side of a content item.
                        left = itemLeft
                        right = itemRight
                        // Reserves exactly the divider's height below the item; onDraw fills this
                        // space.
                        bottom = divider.intrinsicHeight
                    }
                }
            }

            // Draws the divider full-width directly below each content item.
            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                // Saving and restoring the canvas keeps any drawable state from leaking into later
                // decoration drawing.
                canvas.save()
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val position: Int = parent.getChildAdapterPosition(child)
                    if (this@Adapter.getItemViewType(position) == 0) {
                        parent.layoutManager?.getDecoratedBoundsWithMargins(child, mBounds)
                        // Narrows the bounds to the bottom gap ending at the item's decorated
                        // bottom, spanning divider height, e.g. bottom 302 and height 2 gives 300 to 302.
                        mBounds.top = mBounds.bottom
                        mBounds.top -= divider.intrinsicHeight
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

    interface OnActionListener {
        fun navigationToDetails(arrangeCourseId: Int)
        fun book(bookCourse: FindBookCourse)
    }
}
