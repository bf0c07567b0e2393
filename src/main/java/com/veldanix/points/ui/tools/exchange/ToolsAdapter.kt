/*
 * Turns a list of PointsTool items into rows and wires two click targets on each row. The exchange
 * button posts a ToolExchangeEvent with the tool and its position on the default EventBus. The
 * question-mark view opens a description dialog through the given FragmentManager. getDivider
 * supplies the spacing between rows.
 */
package com.veldanix.points.ui.tools.exchange

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.ToolsDescribeDialog
import com.veldanix.points.entity.PointsTool
import com.veldanix.points.event.ToolExchangeEvent
import org.greenrobot.eventbus.EventBus

class ToolsAdapter(context: Context,private var manger:FragmentManager):RecyclerView.Adapter<ToolsViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Null means no data yet, and the row count is then zero.
     */
    var tools: List<PointsTool>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsViewHolder =
            ToolsViewHolder(inflater.inflate(R.layout.item_points_tool,parent,false))

    override fun onBindViewHolder(holder: ToolsViewHolder, position: Int) {
        // A new listener is set on every bind, replacing the one left by the row's previous item.
        holder.btn.setOnClickListener {
            EventBus.getDefault().post(ToolExchangeEvent(tools!![position], position))
        }
        tools?.get(position)?.let { holder.bindData(it,position) }
        // the tool is stored in the tag of the question-mark view by bindData
        holder.ivQ.setOnClickListener {  v ->
            val tool = v.tag as PointsTool
            ToolsDescribeDialog.newInstance(tool.propName,tool.propDesc).show(manger,"des")
        }
    }

    override fun getItemCount(): Int = tools?.size ?: 0

    fun getDivider(context: Context):RecyclerView.ItemDecoration{
        // One 10dp pixel value is used for the left, right and top insets.
        val leftRight:Int = DensityUtils.dip2px(context, 10F)
        return object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = leftRight
                outRect.right = leftRight
                outRect.top = leftRight
                // Only the last row gets a bottom inset. With three items, row 2 has 10dp below
                // it, and neighbouring rows are separated only by the next row's 10dp top gap.
                if ( parent.getChildAdapterPosition(view) == itemCount - 1){
                    outRect.bottom = leftRight
                }else{
                    outRect.bottom = 0
                }
            }
        }

    }
}
