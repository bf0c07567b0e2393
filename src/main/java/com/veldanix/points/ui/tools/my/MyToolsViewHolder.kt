/*
 * Holds one tool card's views and fills them from a PointsTool. It sets a background tinted from
 * `bgColor`, a circular icon, the name, and the number of detail entries. The tool itself is
 * stored as the question icon's tag so the adapter's click handler can recover it.
 */
package com.veldanix.points.ui.tools.my

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten.GlideApp
import com.veldanix.points.R
import com.veldanix.points.entity.PointsTool

class MyToolsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var icon: ImageView
    var tvName: TextView
    var tvNum: TextView
    var btn: TextView
    var ivQ:View

    init {
        icon = itemView.findViewById(R.id.iv_pic)
        tvName = itemView.findViewById(R.id.tv_name)
        tvNum = itemView.findViewById(R.id.tv_num)
        btn = itemView.findViewById(R.id.btn_use)
        ivQ = itemView.findViewById(R.id.iv_q)
    }

    fun bindData(value: PointsTool) {
        // The adapter's question-icon handler reads this tag to open the description dialog.
        ivQ.tag = value
        try {
            // `mutate()` gives this card its own drawable state, so tinting one item does not
            // recolor the others that share the resource.
            val drawable = itemView.resources.getDrawable(R.drawable.bg_item_points_tool_1).mutate() as GradientDrawable
            drawable.setColor(Color.parseColor(value.bgColor))
            itemView.background = drawable
        } catch (e: Exception) {
            // If anything above fails, such as a `bgColor` that `Color.parseColor` rejects or a
            // drawable that is not a GradientDrawable, the card falls back to the untinted
            // background.
            itemView.setBackgroundResource(R.drawable.bg_item_points_tool_1)
        }

        // The same default image covers a null URL, a failed load and the wait while loading.
        GlideApp.with(icon)
                .load(value.imageUrl)
                .fallback(R.drawable.bg_circle_portrit_default)
                .error(R.drawable.bg_circle_portrit_default)
                .placeholder(R.drawable.bg_circle_portrit_default)
                .circleCrop()
                .into(icon)
        tvName.text = value.propName
        // The shown count is the number of detail entries, or 0 when there are none.
        val num = if (value.userPropDetails != null) value.userPropDetails.size else 0
        tvNum.text = itemView.resources.getString(R.string.points_tools_num, num)


    }
}
