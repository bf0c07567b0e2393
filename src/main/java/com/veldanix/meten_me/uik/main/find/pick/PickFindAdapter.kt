/*
 * Shows a list of GuideLevel rows in a RecyclerView and lets the user pick exactly one. setData
 * replaces the list. onBindViewHolder draws each row as picked or unpicked by comparing its
 * position with pickPosition. A tap on an unpicked row moves pickPosition there and redraws every
 * row. getPick reads the current choice back for the hosting screen, and getDivider builds spacing
 * that depends on the adapter's current item count.
 */
package com.veldanix.meten_me.uik.main.find.pick

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.GuideLevel

class PickFindAdapter(private var context: Context): RecyclerView.Adapter<PickViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Backing list; the initial capacity of 5 only sizes the array, and setData may supply any
     * number of levels.
     */
    private val guideLevels = ArrayList<GuideLevel>(5)
    /**
     * Index into guideLevels of the picked row, or -1 while nothing has been picked.
     */
    private var pickPosition = -1

    fun setData(result: List<GuideLevel>) {
        this.guideLevels.clear()
        this.guideLevels.addAll(result)
        // A full refresh is used because the whole list is replaced at once.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickViewHolder {
        val view = inflater.inflate(R.layout.item_pick_find, parent, false)
        return PickViewHolder(view)
    }

    override fun getItemCount(): Int = guideLevels.size

    /**
     * Returns null while pickPosition is still -1, otherwise the level at the picked index.
     */
    fun getPick(): GuideLevel? {
        if (pickPosition >= 0) {
            return guideLevels[pickPosition]
        }
        return null
    }

    override fun onBindViewHolder(holder: PickViewHolder, position: Int) {
        val guideLevel = guideLevels[position]
        holder.tvTitle.text = guideLevel.levelName
        holder.tvRange.text = guideLevel.levelRange
        holder.tvDes.text = guideLevel.levelDesc

        // A picked row gets the highlighted background, a slight elevation, disabled text views
        // and no click listener, so tapping it again does nothing. Every other row is reset
        // explicitly because holders are recycled and may still carry the picked look.
        if (position == pickPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_pick_find_pick)
            holder.itemView.elevation = DensityUtils.px2dp(context, 2f)
            holder.enable(false)
            holder.itemView.setOnClickListener(null)
        }else {
            holder.itemView.setBackgroundResource(R.drawable.bg_pick_find)
            holder.itemView.elevation = 0f
            holder.enable(true)
            holder.itemView.setOnClickListener {
                pickPosition = position
                // A full refresh is needed so the previously picked row is rebound without its
                // highlight.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Sizes are converted from dp to px once, here: 25dp above the first row, 10dp above each
     * later row, and 136dp below the last row only.
     */
    fun getDivider(): RecyclerView.ItemDecoration {
        val top = DensityUtils.dip2px(context, 25f)
        val divider = DensityUtils.dip2px(context, 10f)
        val bottom = DensityUtils.dip2px(context, 136f)
        return object :RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = top
                }else {
                    outRect.top = divider
                }

                // itemCount is read from the enclosing adapter on every layout, so the large
                // bottom gap follows whichever row is last after setData.
                if (position == itemCount - 1) {
                    outRect.bottom = bottom
                }else {
                    outRect.bottom = 0
                }
            }
        }
    }

}
