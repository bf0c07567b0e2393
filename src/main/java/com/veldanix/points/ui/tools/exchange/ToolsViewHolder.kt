/*
 * Holds the views of one tool row and fills them from a PointsTool in bindData. It sets a tinted
 * background, a circular icon, the name, and a cost label with a coin icon chosen by amount type.
 */
package com.veldanix.points.ui.tools.exchange

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten.GlideApp
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.entity.PointsTool

class ToolsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var icon:ImageView = itemView.findViewById(R.id.iv_pic)
    var tvTake:TextView = itemView.findViewById(R.id.tv_take)
    var tvName:TextView = itemView.findViewById(R.id.tv_name)
    var btn:TextView = itemView.findViewById(R.id.btn_exchange)
    var ivQ:View = itemView.findViewById(R.id.iv_q)

    fun bindData(value: PointsTool,position:Int){
        // Stored so the adapter's question-mark click listener can read the tool back from the
        // view.
        ivQ.tag = value

        try {
            // mutate keeps the color change from spreading to other rows that share this drawable
            // resource. An unparseable bgColor, or a drawable that is not a GradientDrawable,
            // lands in the catch, and the plain resource is used.
            val background = itemView.resources.getDrawable(R.drawable.bg_item_points_tool_1).mutate() as GradientDrawable
            background.setColor(Color.parseColor(value.bgColor))
            itemView.background = background
        } catch (e: Exception) {
            itemView.setBackgroundResource(R.drawable.bg_item_points_tool_1)
        }


        // The same default image covers loading, failure and a null URL.
        GlideApp.with(icon)
                .load(value.imageUrl)
                .fallback(R.drawable.bg_circle_portrit_default)
                .error(R.drawable.bg_circle_portrit_default)
                .placeholder(R.drawable.bg_circle_portrit_default)
                .circleCrop()
                .into(icon)
        tvName.text = value.propName


        // Type 1 gives silver, 2 gives gold, and any other value, including 0, gives diamond.
        val drawableId = when (value.amountType) {
            1 -> {
                R.mipmap.ic_points_coin_silver
            }
            2 -> {
                R.mipmap.ic_points_coin_gold
            }
            else -> {
                R.mipmap.ic_points_coin_diamond
            }
        }
        val drawable = itemView.resources.getDrawable(drawableId)
        // setCompoundDrawables draws using these bounds, here a 20dp square.
        drawable.setBounds(0,0, DensityUtils.dip2px(itemView.context,20F),DensityUtils.dip2px(itemView.context,20F))

        tvTake.setCompoundDrawables(drawable, null, null, null)
        // An amount of 5 shows as x5.
        tvTake.text = "x${value.amount}"

    }
}
