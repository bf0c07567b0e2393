/*
 * Feeds a RecyclerView a single list of typed rows for the day's courses: a title row followed by
 * course rows, an empty row, a loading row or an error row. setData, showProgress and showError
 * each rebuild the shared items list from scratch and then refresh the whole list, while
 * updateAttend changes one course in place and refreshes only that row. getItemViewType,
 * onCreateViewHolder, onBindViewHolder and the decoration from getDivider all read that same list.
 * The decoration uses each row's isLast flag and type to pick insets and backgrounds, so it
 * belongs on the RecyclerView this adapter drives.
 */
package com.veldanix.meten_me.uik.hello

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.hello.HelloCourse
import com.veldanix.meten_me.uik.hello.elemt.EmptyViewHolder
import com.veldanix.meten_me.uik.hello.elemt.ErrorViewHolder
import com.veldanix.meten_me.uik.hello.elemt.LoadingViewHolder
import com.veldanix.meten_me.uik.hello.elemt.TitleViewHolder
import com.veldanix.meten_me.uik.hello.elemt.TodayViewHolder
import com.veldanix.meten_me.uik.hello.table.Multiple
import java.util.LinkedList

/**
 * Row types stored in Multiple.type; getItemViewType returns them unchanged, so they also serve as
 * the RecyclerView view types.
 */
private const val ITEM_TITLE = 0

private const val ITEM_TODAY = 1

private const val ITEM_EMPTY = 2

private const val ITEM_LOADING = 3

private const val ITEM_ERROR = 4

class LightAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater = LayoutInflater.from(context)!!

    /**
     * Shared by every course row: the image is cropped to fill its view, then its corners are
     * rounded with an 8 dp radius converted to pixels.
     */
    private val transformation =
        MultiTransformation(CenterCrop(), RoundedCorners(DensityUtils.dip2px(context, 8f)))
    /**
     * Backing rows for the list. Indexes here are adapter positions, so every rebuild must be
     * followed by a notify call.
     */
    private val items = LinkedList<Multiple>()
    var onNavigationListener: OnNavigationListener? = null
    /**
     * Set only by showError and handed to the error row when it is bound.
     */
    private var onErrorListener: View.OnClickListener? = null

    /**
     * With an empty list the result is the title plus one empty row marked last. With three
     * courses it is the title plus three course rows, and only the third is marked last. The
     * decoration reads that flag to draw the bottom background.
     */
    fun setData(data: List<HelloCourse>) {
        items.clear()
        val multiple = Multiple(
            ITEM_TITLE, "当日课程"
        )
        items.add(multiple)
        if (data.isEmpty()) {
            val empty = Multiple(
                ITEM_EMPTY,
                null
            )
            empty.isLast = true
            items.add(empty)
        }
        for (i in data.indices) {
            val course = data[i]
            val result = Multiple(
                ITEM_TODAY,
                course
            )
            items.add(result)
            if ((data.lastIndex) == i) {
                result.isLast = true
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces all rows with the title and a loading row. No row is marked last, so the decoration
     * draws no bottom background.
     */
    fun showProgress() {
        items.clear()
        val multiple = Multiple(
            ITEM_TITLE, "当日课程"
        )
        items.add(multiple)
        val empty = Multiple(
            ITEM_LOADING,
            null
        )
        items.add(empty)
        notifyDataSetChanged()
    }

    fun showError(msg: String, listener: View.OnClickListener) {
        onErrorListener = listener
        items.clear()
        val multiple = Multiple(ITEM_TITLE, "当日课程")
        items.add(multiple)
        val empty = Multiple(ITEM_ERROR, msg)
        items.add(empty)
        notifyDataSetChanged()
    }

    /**
     * Finds the first course row whose bookRecordId matches, sets its attendStatusType in place
     * and redraws only that row. It stops after one match and does nothing if none match.
     */
    fun updateAttend(bookRecordId: Int) {
        for (i in items.indices) {
            val multiple = items[i]
            if (multiple.type == ITEM_TODAY) {
                val course = multiple.data as HelloCourse
                if (course.bookRecordId==bookRecordId) {
                    course.attendStatusType = 102
                    notifyItemChanged(i)
                    return
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * Any type not listed, including ITEM_TODAY, gets the course-row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            ITEM_TITLE -> TitleViewHolder(inflater.inflate(R.layout.item_hello_index_title, parent, false))
            ITEM_LOADING -> LoadingViewHolder(inflater.inflate(R.layout.item_hello_index_loading, parent, false))
            ITEM_EMPTY -> EmptyViewHolder(inflater.inflate(R.layout.item_hello_index_empty, parent, false))
            ITEM_ERROR -> ErrorViewHolder(inflater.inflate(R.layout.item_hello_index_error, parent, false))
            else//ITEM_TODAY
            -> TodayViewHolder(inflater.inflate(R.layout.item_hello_index_tody, parent, false))
        }
        return holder
    }

    /**
     * Empty and loading rows get no binding, so their layouts are shown as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val multiple = items[position]
        when (multiple.type) {
            ITEM_ERROR -> {
                val h = holder as ErrorViewHolder
                h.bindData(multiple.data as String, onErrorListener)
            }

            ITEM_TODAY -> {
                val h = holder as TodayViewHolder
                h.bindData(multiple.data as HelloCourse, transformation, onNavigationListener)
            }

            ITEM_TITLE -> {
                val h = holder as TitleViewHolder
                h.bindData(multiple.data as String)
            }
        }
    }

    /**
     * Sizes and drawables are resolved once here and captured by the returned decoration. The same
     * rect is reused for every child on each draw pass.
     */
    fun getDivider(): RecyclerView.ItemDecoration {
        val dividerSize = DensityUtils.dip2px(context, 15f)
        val rect = Rect()
        val bottomDrawable = context.getDrawable(R.drawable.bg_hello_bottom)
        val bottomSize = DensityUtils.dip2px(context, 15f)
        val rectDrawable = context.getDrawable(R.drawable.rect_content)
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Title rows get a top gap, and every row gets the same side gaps. If dip2px gives
                // 30 px for 15 dp, a last row gets a 60 px bottom gap and other course rows get 30
                // px.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (getItemViewType(childAdapterPosition) == ITEM_TITLE) {
                    outRect.top = dividerSize
                }
                outRect.left = dividerSize
                outRect.right = dividerSize
                val multiple = items[childAdapterPosition]
                if (multiple.isLast) {
                    outRect.bottom = bottomSize + dividerSize
                } else if (multiple.type == ITEM_TODAY) {
                    outRect.bottom = dividerSize
                }
            }

            // Backgrounds are drawn beneath the children: the bottom drawable behind the last row,
            // and the rect drawable behind other course rows. Each starts at the decorated top and
            // spans the child's width from the left inset.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                c.save()
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val childAt = parent.getChildAt(i)
                    val childAdapterPosition = parent.getChildAdapterPosition(childAt)
                    parent.layoutManager!!.getDecoratedBoundsWithMargins(childAt, rect)
                    val multiple = items[childAdapterPosition]
                    if (multiple.isLast) {
                        rect.bottom =
                            rect.top + childAt.measuredHeight + bottomSize
                        rect.left = dividerSize
                        rect.right = dividerSize + childAt.measuredWidth
                        bottomDrawable?.bounds = rect
                        bottomDrawable?.draw(c)
                    } else if (multiple.type == ITEM_TODAY) {
                        rect.bottom =
                            rect.top + childAt.measuredHeight + dividerSize
                        rect.left = dividerSize
                        rect.right = dividerSize + childAt.measuredWidth
                        rectDrawable?.bounds = rect
                        rectDrawable?.draw(c)
                    }
                }
                c.restore()
            }
        }
    }

    /**
     * Passed to each course row when it is bound, so the row can open a video or a live session
     * for its course.
     */
    interface OnNavigationListener {
        fun navigationToVideo(course: HelloCourse)
        fun navigationToLiving(course: HelloCourse)
    }
}
