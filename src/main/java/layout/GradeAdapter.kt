/*
 * Shows the levels of a MyLevel as circular icons in a RecyclerView. The item at selectPosition
 * uses a separate "current" layout, and every level up to the reached index is marked selected.
 * Setting myLevel resets both the index and the selection, then rebinds everything. A tap on
 * another item moves the selection, notifies selectListener and rebinds, which swaps view types.
 * getDivider builds a decoration that reads this adapter's item count and myLevel.
 */
package layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.veldanix.meten.GlideApp
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.entity.MyLevel
import com.veldanix.points.entity.PointsLevel

class GradeAdapter(context: Context) : RecyclerView.Adapter<GradeAdapter.GradeViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Reached level position. Items at or before it bind as selected.
     */
    private var index = 0

    /**
     * -1 means no item uses the current-grade layout.
     */
    private var selectPosition = -1

    var myLevel: MyLevel? = null
        set(value) {
            field = value
            // A null value keeps the old index and selection, but the item count still drops to 0.
            if (value != null) {
                index = value.index
                selectPosition = index
            }
            // A full refresh is needed because view types and selected states depend on index and
            // selectPosition.
            notifyDataSetChanged()
        }

    var selectListener: OnSelectListener? = null

    interface OnSelectListener {
        fun select(position: Int)
    }

    /**
     * viewType comes from getItemViewType. Anything other than GRADE gets the current-grade
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder {
        val view = if (viewType == GRADE) {
            inflater.inflate(R.layout.item_person_grade, parent, false)
        } else {
            inflater.inflate(R.layout.item_person_grade_current, parent, false)
        }
        return GradeViewHolder(view)
    }

    override fun getItemCount(): Int = myLevel?.levels?.size ?: 0

    override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
        // Binding only happens when getItemCount is above 0, which requires a non-null myLevel.
        val grade = myLevel!!.levels[position]
        // With index 2, positions 0 to 2 bind as selected and position 3 onward does not.
        holder.binData(grade, position, position <= index)

        // Holders are recycled, so the listener is cleared explicitly on the selected item rather
        // than left from an earlier bind.
        if (position != selectPosition) {
            holder.layoutContent.setOnClickListener {
                selectPosition = position
                selectListener?.select(position)
                // Rebinding also re-queries view types, so the old and new selection swap layouts.
                notifyDataSetChanged()
            }
        } else {
            holder.layoutContent.setOnClickListener(null)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == selectPosition) {
            CURRENT_GRADE
        } else {
            GRADE
        }
    }

    class GradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.iv_icon)

        var layoutContent: View = itemView.findViewById(R.id.layout_content)

        fun binData(data: PointsLevel, index: Int, isSelected: Boolean) {
            // One default drawable covers loading, failure and a null URL.
            GlideApp.with(icon).load(data.imageUrl)
                    .circleCrop()
                    .placeholder(R.drawable.bg_circle_portrit_default)
                    .error(R.drawable.bg_circle_portrit_default)
                    .fallback(R.drawable.bg_circle_portrit_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon)

            layoutContent.isSelected = isSelected
        }
    }

    /**
     * Drawables are loaded on each call. The decoration closes over this adapter's state.
     */
    fun getDivider(context: Context): RecyclerView.ItemDecoration {
        val mDivider: Drawable = context.resources.getDrawable(R.drawable.points_grade_divider)
        val mDividerProgress: Drawable = context.resources.getDrawable(R.drawable.points_grade_divider_progress)
        val bounds = Rect()
        val mDwidth = mDivider.intrinsicWidth
        val mDheight = mDivider.intrinsicHeight
        // 2dp converted to pixels, used to extend each divider on both sides.
        val length = DensityUtils.dip2px(context, 2f)
        // Draws a connector after each grade except the last; grades below the current level use the progress style
        return object : RecyclerView.ItemDecoration() {

            override fun onDraw(c: Canvas, parent: RecyclerView, start: RecyclerView.State) {
                super.onDraw(c, parent, start)
                c.save()
                val childCount = parent.childCount
                for (index in 0 until childCount) {
                    val child = parent.getChildAt(index)
                    val adapterPosition: Int = parent.getChildAdapterPosition(child)
                    if (adapterPosition != itemCount - 1) {
                        parent.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)

                        // This places the divider in the right margin from getItemOffsets: right
                        // 300 and width 20 give left 280, with right unchanged.
                        bounds.left = bounds.right - mDwidth
                        bounds.right = bounds.left + mDwidth

                        // Centred using only the child's height, measured from the parent's top.
                        bounds.top = child.measuredHeight / 2 - mDheight / 2
                        bounds.bottom = bounds.top + mDheight

                        // With length 4, 280..300 becomes 276..304, overlapping both neighbours.
                        bounds.left -= length
                        bounds.right += length
                        // A null myLevel counts as index 0, so no item gets the progress style.
                        if (adapterPosition < (myLevel?.index ?: 0)) {
                            mDividerProgress.bounds = bounds
                            mDividerProgress.draw(c)
                        } else {
                            mDivider.bounds = bounds
                            mDivider.draw(c)
                        }
                    }
                }
                c.restore()
            }

            // Reserves the divider width on every item's right and on the first item's left. With
            // width 20, the first item gets 20 on both sides.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, start: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = mDwidth
                } else {
                    outRect.left = 0
                }
                outRect.top = 0
                outRect.bottom = 0
                outRect.right = mDwidth

            }
        }
    }
}
