/*
 * Adapter for one activity list. The constructor's type picks a single row holder for all data
 * rows, and convert binds each item with one shared RoundedCorners transformation. Clicks on the
 * share, apply and details buttons come back as child clicks. removeItem drops an activity by id,
 * and getDivider supplies a decoration that paints a gap above each data row except the first.
 */
package com.veldanix.activities.ui.index

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.veldanix.activities.R
import com.veldanix.activities.modle.Activities
import com.veldanix.activities.ui.elemt.FinishViewHolder
import com.veldanix.activities.ui.elemt.IndexViewHolder
import com.veldanix.activities.ui.elemt.ItemViewHolder
import com.veldanix.activities.ui.elemt.WaitingViewHolder

class IndexAdapter(private val type: Int, private val c: Context) :
    BaseQuickAdapter<Activities, ItemViewHolder>(0), LoadMoreModule {


    /**
     * Built once in init from a_pic_radius and reused on every bind, so all pictures get the same
     * corner radius.
     */
    var transformation: RoundedCorners

    init {
        val radius = c.resources.getDimensionPixelOffset(R.dimen.a_pic_radius)
        transformation = RoundedCorners(radius)
        // Registers these ids so the base adapter reports their clicks through its child-click
        // listener.
        addChildClickViewIds(R.id.btn_share, R.id.btn_apply, R.id.btn_details)
    }

    override fun convert(holder: ItemViewHolder, item: Activities) {
        holder.bindData(item, transformation)
    }

    /**
     * viewType is ignored, so every row in one adapter gets the same layout. Type 0 gives the
     * index row, 1 the waiting row, and any other value the finished row.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder: ItemViewHolder
        when (type) {
            0 -> {
                holder =
                    IndexViewHolder(LayoutInflater.from(context).inflate(R.layout.item_a_index, parent, false))
            }
            1 -> {
                holder =
                    WaitingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_a_waiting, parent, false))
            }
            else -> {
                holder =
                    FinishViewHolder(LayoutInflater.from(context).inflate(R.layout.item_a_finish, parent, false))
            }
        }
        return holder
    }

    /**
     * Linear search by activityId that removes only the first match; an unknown id leaves the list
     * unchanged. Returning right after remove keeps the loop from going on over the list it has
     * just changed.
     */
    fun removeItem(activitiesId: Long) {
        for (activities in data) {
            if (activities.activityId == activitiesId) {
                remove(activities)
                return
            }
        }
    }

    fun getDivider(context: Context): RecyclerView.ItemDecoration {
        return MyDivider(context)
    }

    private inner class MyDivider(context: Context) :
        RecyclerView.ItemDecoration() {
        private val divider: Drawable?
        private val dividerSize: Int
        private val bound = Rect()

        init {
            dividerSize = context.resources
                .getDimensionPixelSize(R.dimen.a_item_divider_size)
            divider = ContextCompat.getDrawable(context, R.drawable.divider_a_item)
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Position 0 gets no top gap, and each later row, for example position 3, gets
            // dividerSize pixels above it for onDraw to paint. A view with no adapter position
            // (-1) also gets 0.
            val positionInAll = parent.getChildAdapterPosition(view)
            if (positionInAll > 0) {
                outRect.top = dividerSize
            } else {
                outRect.top = 0
            }
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(canvas, parent, state)
            canvas.save()
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)

                // The first row has no gap above it, so there is nothing to draw.
                if (position == 0) {
                    continue
                }
                val viewType = getItemViewType(position)
                when (viewType) {
                    BaseQuickAdapter.LOAD_MORE_VIEW, BaseQuickAdapter.EMPTY_VIEW, BaseQuickAdapter.HEADER_VIEW, BaseQuickAdapter.FOOTER_VIEW -> {
                        // no divider above header, footer, empty or load-more views
                    }
                    else -> {
                        val layoutManager = parent.layoutManager
                        // These bounds include decorations and margins, so bound.top is the top of
                        // the gap that getItemOffsets added, and the divider fills dividerSize
                        // pixels down from there.
                        layoutManager?.getDecoratedBoundsWithMargins(child, bound)
                        if (divider != null) {
                            bound.top = bound.top
                            bound.bottom = bound.top + dividerSize
                            divider.bounds = bound
                            divider.draw(canvas)
                        }
                    }
                }

            }
            canvas.restore()
        }
    }
}
