/*
 * Turns ranking results into a flat list of three kinds of rows: the user's own rank, one block
 * holding the top three, and one row for each remaining rank. It then picks a matching view holder
 * for each kind. refresh replaces the whole list and builds that layout, while loadMore only
 * appends plain rows, so the own-rank and top blocks come only from refresh. getDivider supplies
 * the spacing and the 1dp separators, which it draws only under plain rows.
 */
package com.veldanix.points.ui.rank.f

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.entity.Rank
import com.veldanix.points.ui.rank.f.element.ItemRankViewHolder
import com.veldanix.points.ui.rank.f.element.MyRankViewHolder
import com.veldanix.points.ui.rank.f.element.RankViewHolder
import com.veldanix.points.ui.rank.f.element.TopRankViewHolder

import java.util.LinkedList

class RankAdapter(private var visibleBranch: Boolean) : BaseQuickAdapter<RankMultiItem<*>, RankViewHolder<*>>(0, LinkedList()), LoadMoreModule {
    /**
     * Clears the list, then adds rows in this order: MY when my is non-null, TOP holding up to the
     * first three ranks, and one ITEM for each rank after the third. For example, 10 results with
     * a non-null my give 1 + 1 + 7 = 9 rows, while 2 results give a TOP block of 2 and no ITEM
     * rows.
     */
    fun refresh(my: Rank?, result: List<Rank>) {
        setNewData(LinkedList())
        val args = ArrayList<RankMultiItem<*>>(result.size)
        my?.let {
            args.add(RankMultiItem(MY, it))
        }
        val topCount = if (result.size < 3) result.size else 3
        if (result.isNotEmpty()) {
            val sub = result.subList(0, topCount)
            args.add(RankMultiItem(TOP, sub))
        }
        // This runs only with more than three results, so topCount is 3 here and the sublist
        // starts at the fourth rank.
        if (result.size > 3) {
            val subItem = result.subList(topCount, result.size)
            for (sub in subItem) {
                args.add(RankMultiItem(ITEM, sub))
            }
        }
        addData(args)
    }

    /**
     * Appends every rank as a plain ITEM row and never adds MY or TOP rows.
     */
    fun loadMore(result: List<Rank>) {
        val args = ArrayList<RankMultiItem<*>>(result.size)
        for (sub in result) {
            args.add(RankMultiItem(ITEM, sub))
        }
        addData(args)
    }

    /**
     * The view type is read from the item's itemType, and the !! throws if that is null.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        return item?.itemType!!
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TOP -> {
                TopRankViewHolder(inflater.inflate(R.layout.item_points_rank_top, parent, false), visibleBranch)
            }
            MY -> {
                MyRankViewHolder(inflater.inflate(R.layout.item_points_rank_my, parent, false), visibleBranch)
            }
            else -> {
                ItemRankViewHolder(inflater.inflate(R.layout.item_points_rank, parent, false), visibleBranch)
            }
        }
    }

    /**
     * The casts hold only while item.type agrees with the itemType that chose the holder. TOP
     * items carry a list of up to three ranks, while ITEM and MY items carry a single rank.
     */
    override fun convert(helper: RankViewHolder<*>, item: RankMultiItem<*>) {
        when (item.type) {
            TOP -> (helper as TopRankViewHolder).bindData(item.data as List<Rank>)
            ITEM -> (helper as ItemRankViewHolder).bindData(item.data as Rank)
            MY -> (helper as MyRankViewHolder).bindData(item.data as Rank)
        }
    }


    /**
     * Offsets work as follows. The first row gets 25dp above it and no side inset, and the other
     * rows get an 11dp inset on each side. The last row's bottom uses
     * DensityUtils.getStatusHeight, and every other row's bottom is 1dp, where the separator is
     * drawn. The context must be an Activity because of the cast made for the last row.
     */
    fun getDivider(context: Context): RecyclerView.ItemDecoration {
        val leftAndRight = DensityUtils.dip2px(context, 11f)
        val dividerHeight = DensityUtils.dip2px(context, 1f)
        val divider = context.resources.getDrawable(R.drawable.divider_points_rank)
        val bound = Rect()
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = DensityUtils.dip2px(context, 25f)
                    outRect.left = 0
                    outRect.right = 0
                } else {
                    outRect.top = 0
                    outRect.left = leftAndRight
                    outRect.right = leftAndRight
                }
                if (position == itemCount - 1) {
                    outRect.bottom = DensityUtils.getStatusHeight(context as Activity)
                } else {
                    outRect.bottom = dividerHeight
                }
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                canvas.save()
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val view = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(view)
                    // Children being removed or animated can have no adapter position, and these
                    // are skipped.
                    if (position == RecyclerView.NO_POSITION) continue
                    // Separators go only under ITEM rows that are not last, so MY and TOP rows
                    // keep their 1dp gap empty.
                    if (getItemViewType(position) == ITEM && position != itemCount - 1) {
                        val layoutManager = parent.layoutManager
                        layoutManager?.getDecoratedBoundsWithMargins(view, bound)
                        // This narrows the bounds to the 1dp gap at the bottom of the decorated
                        // bounds, inset to match the row's side margins.
                        bound.top = bound.bottom - dividerHeight
                        // left is set outright while right is reduced, so the line spans from the
                        // inset to the right edge minus the inset.
                        bound.left = leftAndRight
                        bound.right -= leftAndRight
                        divider.bounds = bound
                        divider.draw(canvas)
                    }
                }
                canvas.restore()
            }
        }
    }
}
