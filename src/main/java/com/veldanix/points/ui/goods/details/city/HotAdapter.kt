/*
 * Shows a list of hot cities as text cells in a RecyclerView and reports a tapped city through a
 * listener. Assigning hotCities redraws the whole list, the item count follows that list (zero
 * when null), and each bound cell gets a click handler that passes its City on. The nested Divider
 * spaces the cells.
 */
package com.veldanix.points.ui.goods.details.city

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.entity.City

class HotAdapter(private val context: Context) : RecyclerView.Adapter<HotAdapter.ViewHolder>() {

    /**
     * Setting this refreshes every row, so replacing the list is the way to update the cells.
     */
    var hotCities: List<City>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnHotCityPickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotAdapter.ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_hot_city, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return hotCities?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = hotCities?.get(position)
        (holder.itemView as TextView).text = item?.name
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                listener?.pick(item!!)
            }
        })
    }


    interface OnHotCityPickListener {
        fun pick(value: City)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class Divider(context: Context) : RecyclerView.ItemDecoration() {
        var divider = DensityUtils.dip2px(context, 15f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            outRect.top = divider
            outRect.right = divider
            // Every cell gets a 15dp top and right inset; positions 0, 4, 8 and so on also get a
            // left inset.
            if (position % 4 == 0)
                outRect.left = divider
        }
    }
}
