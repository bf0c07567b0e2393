/*
 * Shows the user's tools as a list of cards. Assigning `tools` redraws the whole list. Each bound
 * row gets two click handlers: the use button posts a ToolUseEvent for its tool on the default
 * EventBus, and the question icon opens a ToolsDescribeDialog through the given FragmentManager.
 * That dialog handler finds its tool in the icon's tag, which `MyToolsViewHolder.bindData` sets.
 * `getDivider` supplies the spacing between cards.
 */
package com.veldanix.points.ui.tools.my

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
import com.veldanix.points.event.ToolUseEvent
import org.greenrobot.eventbus.EventBus

class MyToolsAdapter(context: Context,private var manger: FragmentManager) : RecyclerView.Adapter<MyToolsViewHolder>(){
    private val inflater: LayoutInflater
    var tools: List<PointsTool>? = null
        set(t) {
            field = t
            notifyDataSetChanged()
        }

    init {
        this.inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyToolsViewHolder {
        return MyToolsViewHolder(inflater.inflate(R.layout.item_points_my_tool, parent, false))
    }

    override fun onBindViewHolder(holder: MyToolsViewHolder, position: Int) {
        if (tools != null) {
            // The `!!` cannot fail here, because `getItemCount` returns 0 when `tools` is null, so
            // no position is bound.
            val tool = tools!![position]
            if (tool != null) {
                holder.bindData(tool)
                // Each bind overwrites propId with the first detail's userPropId when a detail
                // exists, so the posted ToolUseEvent carries that id.
                val detail = tool.userPropDetails?.firstOrNull()
                if (detail != null) {
                    tool.propId = detail.userPropId
                }
                holder.btn.setOnClickListener {
                    EventBus.getDefault().post(ToolUseEvent(tool))
                }
            }

        }
        // The tool comes from the tag that `bindData` stored on `ivQ`, not from `position`. So the
        // dialog always matches what this holder last displayed.
        holder.ivQ.setOnClickListener {
            val tool = it!!.tag as PointsTool

            ToolsDescribeDialog.newInstance(
                    tool.propName, tool.propDesc).show(manger,"des")

        }

    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the RecyclerView binds nothing.
        return if (tools != null) tools!!.size else 0
    }

    fun getDivider(context: Context): RecyclerView.ItemDecoration {
        // 10dp is converted to pixels once per `getDivider` call and reused for every side.
        val leftRight = DensityUtils.dip2px(context, 10f)

        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = leftRight
                outRect.right = leftRight
                outRect.top = leftRight
                // Only the last adapter position gets bottom spacing. For example, with 3 items
                // every card gets 10dp on the left, right and top, and only position 2 also gets
                // 10dp at the bottom. The list then has equal gaps between cards and at both ends.
                if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                    outRect.bottom = leftRight
                } else {
                    outRect.bottom = 0
                }
            }
        }
    }

}
