/*
 * Turns a list of HelloSubject into one flat list of rows: a header row for each subject, followed
 * by one row for each entry in its studentRecords. Each row is wrapped in Multiple, with isTop and
 * isLast marking where a subject group starts and ends. The row type picks SubjetViewHolder or
 * CourseViewHolder, and binding casts the payload back to its entity. The decoration from
 * getDivider reads the same items list by adapter position, so it only fits a RecyclerView that
 * shows this adapter. It uses the flags to set spacing and to paint each group as a card.
 */
package com.veldanix.meten_me.uik.hello.table

import android.content.Context
import android.graphics.Bitmap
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
import com.veldanix.meten_me.model.entity.hello.HelloSubject
import java.util.LinkedList

private const val TYPE_SUBJECT = 0
private const val TYPE_COURSE = 1

class HelloTimeTableAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Built once with crop-to-fill and then 8dp rounded corners, and passed to every header bind
     * so all images share one transformation.
     */
    private val transformation: MultiTransformation<Bitmap> = MultiTransformation(
        CenterCrop(),
        RoundedCorners(DensityUtils.dip2px(context, 8f))
    )

    /**
     * Indexes here are adapter positions; getItemViewType, onBindViewHolder and both decoration
     * callbacks read it directly. Example: subject A with two courses and subject B with none
     * gives A(top), course, course(last), B(top, last), which is four rows.
     */
    private val items = LinkedList<Multiple>()
    var onNavigationListener: OnNavigationListener? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    fun setData(data: List<HelloSubject>) {
        // The old rows are dropped, so each call replaces the list rather than appending to it.
        items.clear()
        data.forEach {
            val courses = it.studentRecords
            (if (courses.isEmpty()) {
                items.add(Multiple(TYPE_SUBJECT, it).also { item ->
                    item.isTop = true
                    // A subject with no courses is both top and last, so the decoration draws it
                    // as one whole card.
                    item.isLast = true
                })
            } else {
                items.add(Multiple(TYPE_SUBJECT, it).also { item ->
                    item.isTop = true
                    // When courses follow, the header is not last; the group's final course row
                    // carries isLast instead.
                    item.isLast = false
                })
                // Course rows keep isTop false, and only the final index gets isLast. Middle
                // courses have both flags false, so the decoration gives them a thin line
                // underneath.
                courses.forEachIndexed { index, record ->
                    items.add(Multiple(TYPE_COURSE, record).also { item ->
                        if (index == courses.lastIndex) {
                            item.isLast = true
                        }
                    })
                }
            })
        }
        // A full refresh is used because the row count and every position may have changed.
        notifyDataSetChanged()
    }

    /**
     * Scans the rows in order. The return inside forEachIndexed leaves updateAttend itself, so
     * only the first matching course changes. If no course matches, nothing is changed or
     * notified.
     */
    fun updateAttend(bookRecordId: Int) {
        items.forEachIndexed { index, it ->
            when (it.type) {
                TYPE_COURSE -> {
                    (it.data as HelloCourse).let { course ->
                        if (course.bookRecordId == bookRecordId) {
                            // Writes into the HelloCourse instance held by the row, which is the
                            // same object that came in through setData.
                            course.attendStatusType = 102
                            notifyItemChanged(index)
                            return
                        }
                    }
                }
                else -> {

                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // TYPE_SUBJECT gets the subject layout; any other type falls through to the course layout.
        return when (viewType) {
            TYPE_SUBJECT -> {
                SubjetViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_hello_time_subject,
                        parent,
                        false
                    )
                )
            }
            else -> {
                CourseViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_hello_time_course,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        when (data.type) {
            TYPE_SUBJECT -> {
                // The header text is the type name, a colon, a line break, then the introduction.
                // For example, "Math" and "Basics" give "Math:\nBasics".
                val subjectHotpot = (data.data as HelloSubject).let {
                    "${it.productCourseTypeIdName}:\n${it.introduction}"
                }
                (holder as SubjetViewHolder).bindData(
                    (data.data as HelloSubject).imageUrl,
                    subjectHotpot,
                    transformation
                )
            }
            else -> {
                (holder as CourseViewHolder).bindData(
                    data.data as HelloCourse,
                    onNavigationListener
                )
            }
        }
    }

    /**
     * Handed to CourseViewHolder at bind time, so rows bound before onNavigationListener is set
     * keep the earlier value until they are bound again.
     */
    interface OnNavigationListener {

        fun navigationToLiving(course: HelloCourse)

        fun navigationToVideo(course: HelloCourse)
    }

    fun getDivider(context: Context): RecyclerView.ItemDecoration {
        // Pixel sizes, drawables and the bounds Rect are made once here and reused by every layout
        // and draw pass of the returned decoration.
        val divider = DensityUtils.dip2px(context, 15f)
        val topPadding = DensityUtils.dip2px(context, 20f)
        val bottomPadding = DensityUtils.dip2px(context, 25f)
        val lineHeight = DensityUtils.dip2px(context, 1f)

        val bounds = Rect()
        val drawableTop = context.getDrawable(R.drawable.bg_hello_top)
        val drawableBottom = context.getDrawable(R.drawable.bg_hello_bottom)
        val drawableLine = context.getDrawable(R.drawable.divider_hello_line)
        val drawable = context.getDrawable(R.drawable.bg_hello)


            return object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every row is inset 15dp on both sides, giving a single column for the cards.
                    outRect.left = divider
                    outRect.right = divider
                    val position = parent.getChildAdapterPosition(view)
                    val data = items[position]
                    // Example: a lone subject in row 0 gets a top offset of 20dp + 15dp = 35dp. A
                    // header with courses gets only a top offset, so it sits flush against its
                    // first course.
                    if (data.isLast && data.isTop) {
                        outRect.top = topPadding
                        outRect.bottom = bottomPadding
                        if (position == 0) {
                            outRect.top = topPadding + divider
                        }
                        if (position == itemCount - 1) {
                            outRect.bottom = bottomPadding + divider
                        }
                    } else if (data.isTop) {
                        if (position == 0) {
                            outRect.top = topPadding + divider
                        } else {
                            outRect.top = topPadding
                        }
                    } else if (data.isLast) {
                        if (position == itemCount - 1) {
                            outRect.bottom = bottomPadding + divider
                        } else {
                            outRect.bottom = bottomPadding
                        }
                    } else {
                        // A middle course gets only a 1dp gap below it, and onDraw fills that gap
                        // with the line drawable.
                        outRect.bottom = lineHeight
                    }
                }

                // Draws the card background behind each subject group
                override fun onDraw(
                    canvas: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.onDraw(canvas, parent, state)
                    // Only attached children are visited, so backgrounds are drawn just for rows
                    // that are laid out.
                    for (i in 0 until parent.childCount) {
                        val child = parent.getChildAt(i)
                        val position = parent.getChildAdapterPosition(child)
                        val data = items[position]
                        val manager = parent.layoutManager!!
                        // The decorated bounds include the offsets from getItemOffsets, so the
                        // background reaches into that padding.
                        manager.getDecoratedBoundsWithMargins(child, bounds)
                        // The horizontal bounds are reset to the inset column: left at 15dp, right
                        // at 15dp plus the child's width.
                        bounds.left = divider
                        bounds.right = divider + child.measuredWidth
                        if (data.isTop && data.isLast) {
                            if (position == 0) {
                                // Row 0's top offset holds an extra 15dp. Moving the top down by
                                // 20dp leaves 15dp of the offset inside the card, while other
                                // headers keep all 20dp.
                                bounds.top += topPadding
                            }
                            if (position == itemCount - 1) {
                                // The last row's bottom offset is 25dp + 15dp. Taking 15dp off
                                // twice leaves 10dp inside the card, which matches the 25dp − 15dp
                                // left for other group ends.
                                bounds.bottom -= divider
                                bounds.bottom -= divider
                            } else {
                                bounds.bottom -= divider
                            }
                            drawable?.apply {
                                setBounds(bounds)
                                draw(canvas)
                            }
                        } else if (data.isTop) {
                            if (position == 0) {
                                bounds.top += topPadding
                            }
                            drawableTop?.apply {
                                setBounds(bounds)
                                draw(canvas)
                            }
                        } else if (data.isLast) {
                            if (position == itemCount - 1) {
                                bounds.bottom -= divider
                                bounds.bottom -= divider
                            } else {
                                bounds.bottom -= divider
                            }
                            drawableBottom?.apply {
                                setBounds(bounds)
                                draw(canvas)
                            }
                        } else {
                            // The line is confined to the 1dp strip at the bottom of the decorated
                            // bounds, which is exactly the bottom offset set for middle courses.
                            bounds.top = bounds.bottom - lineHeight
                            bounds.bottom = bounds.bottom
                            drawableLine?.apply {
                                setBounds(bounds)
                                draw(canvas)
                            }
                        }
                    }
                }
            }
    }
}
