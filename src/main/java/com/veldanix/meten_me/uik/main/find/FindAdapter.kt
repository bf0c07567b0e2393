/*
 * Builds one RecyclerView list for finding courses. Position 0 holds a timetable card, either a
 * waiting course or a history one, and title rows and course rows are appended after it page by
 * page. Callers reset the list with timetable, then append sections with addPublicCourse and
 * addLargeCourse. updateWaiting, updateWaitingFailure and updateBook replace position 0 in place,
 * so they rely on timetable having run first. Binding sends clicks to OnActionListener, and the
 * decoration from getDivider reads the same view types to space rows and draw lines between
 * adjacent course rows.
 */
package com.veldanix.meten_me.uik.main.find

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
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.cache.RecyclerViewCacheStrategy
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.model.entity.FindCourse
import com.veldanix.meten_me.uik.main.find.holder.HistoryViewHolder
import com.veldanix.meten_me.uik.main.find.holder.ItemViewHolder
import com.veldanix.meten_me.uik.main.find.holder.TitleViewHolder
import com.veldanix.meten_me.uik.main.find.holder.WaitingViewHolder
import java.util.ArrayList
import java.util.LinkedList

class FindAdapter : BaseQuickAdapter<FindMultiItem<*>, FindViewHolder<*>>(0, LinkedList()), LoadMoreModule {

    /**
     * Receives the itemView of each title and timetable row as it is bound, keyed by adapter
     * position and type. It is emptied whenever timetable rebuilds the list.
     */
    val cacheStrategy = RecyclerViewCacheStrategy()

    /**
     * Whether each section's title has already been handled since the last timetable call, so that
     * paging in more courses does not add a second title.
     */
    private var hasPublicTitle = false
    private var hasLargeTitle = false

    /**
     * Handed to the WaitingViewHolder on each bind. It is read only for the timetable card.
     */
    private var timetableState = TIMETABLE_STATE_CONTENT

    var onActionListener: OnActionListener? = null

    fun isEmpty(): Boolean {
        return data == null || data.isEmpty()
    }

    /**
     * Resets everything. A history card wins when both arguments are given, and with both null a
     * waiting card with null data is still added, so position 0 is always a timetable card
     * afterwards.
     */
    fun timetable(waiting: FindCourse?, history: FindCourse?) {
        cacheStrategy.clear()

        setNewData(LinkedList())
        timetableState = TIMETABLE_STATE_CONTENT

        if (history != null)
            addData(FindMultiItem(TYPE_TIMETABLE_HISTORY, history))
        else
            addData(FindMultiItem(TYPE_TIMETABLE_WAITING, waiting))

        hasPublicTitle = false
        hasLargeTitle = false
    }

    fun updateWaiting(waiting: FindCourse?) {
        timetableState = TIMETABLE_STATE_CONTENT
        // Replaces position 0 rather than inserting, so it assumes timetable has already put the
        // card there.
        setData(0, FindMultiItem(TYPE_TIMETABLE_WAITING, waiting))
    }

    fun updateWaitingFailure() {
        timetableState = TIMETABLE_STATE_ERROR
        // The error state paired with null data is what the waiting holder receives for a failed
        // load.
        setData(0, FindMultiItem(TYPE_TIMETABLE_WAITING, null))
    }

    fun updateCancelCourse() {
        // After a cancel the whole list is rebuilt with an empty waiting card, which drops all
        // course rows and lets the titles be added again.
        timetable(null, null)
    }

    private fun addCourseItem(result: List<FindBookCourse>) {
        val items = ArrayList<FindMultiItem<*>>(result.size)
        result.forEach {
            items.add(FindMultiItem(TYPE_DATA_ITEM, it))
        }
        addData(items)
    }

    fun addPublicCourse(result: List<FindBookCourse>?) {
        if (!hasPublicTitle) {
            if (!result.isNullOrEmpty())
                addData(FindMultiItem(TYPE_DATA_TITLE, "公开课"))
            // The flag is set even when this first result is null or empty, so in that case later
            // pages never add the public title.
            hasPublicTitle = true
        }
        result?.let { addCourseItem(it) }
    }

    fun addLargeCourse(result: List<FindBookCourse>?) {
        if (!hasLargeTitle) {
            // Unlike the public section, this title is added even when result is null or empty.
            addData(FindMultiItem(TYPE_DATA_TITLE, "大班课"))
            hasLargeTitle = true
        }
        result?.let { addCourseItem(it) }
    }

    fun updateBook(arrangeCourseId: Int) {
        data.forEach {
            if (it.type == TYPE_DATA_ITEM) {
                val bookCourse = it.data as FindBookCourse
                if (bookCourse.arrangeCourseId == arrangeCourseId) {
                    updateBook(bookCourse)
                    // Returning right after the change means the LinkedList iterator is never
                    // advanced over the list that updateBook just modified, which would throw
                    // ConcurrentModificationException.
                    return
                }
            }
        }
    }

    /**
     * The timetable card switches to the loading state with no data. The matching course row is
     * removed, together with its title if that row was the only one in its section.
     */
    fun updateBook(bookCourse: FindBookCourse) {
        timetableState = TIMETABLE_STATE_LOADING
        setData(0, FindMultiItem(TYPE_TIMETABLE_WAITING, null))
        var target = -1
        var removeTitle = -1

        for ((index, item) in data.withIndex()) {
            // Rows are matched by equals on their data, and the first match is taken.
            if (item.data == bookCourse) {
                var beforeType = -100
                if (index > 0) {
                    beforeType = data[index - 1].type
                }

                // Example: with [card, title, course], the course at index 2 is last and follows a
                // title, so removeTitle becomes 1.
                if (index == data.size - 1 && beforeType == TYPE_DATA_TITLE) {
                    removeTitle = index - 1
                }

                if (index + 1 < data.size) {
                    val afterType = data[index + 1].type
                    // A course between two titles is the only one in its section, so its title
                    // goes too. The -100 default keeps index 0 from ever counting as following a
                    // title.
                    if (beforeType == TYPE_DATA_TITLE && afterType == TYPE_DATA_TITLE) {
                        removeTitle = index - 1
                    }
                }
                target = index
                break
            }
        }

        if (target >= 0) {
            // The course is removed first. The title sits at a smaller index, so that removal does
            // not shift its position.
            remove(target)
        }

        if (removeTitle >= 0) {
            remove(removeTitle)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return data[position].itemType
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): FindViewHolder<*> {

        var holder: FindViewHolder<*>? = null;
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            TYPE_TIMETABLE_WAITING -> {
                val itemView = inflater.inflate(R.layout.item_find_timetable_wait, parent, false);
                holder = WaitingViewHolder(itemView)
            }
            TYPE_DATA_TITLE -> {
                val itemView = inflater.inflate(R.layout.item_find_title, parent, false)
                holder = TitleViewHolder(itemView)
            }
            TYPE_DATA_ITEM -> {
                val itemView = inflater.inflate(R.layout.item_find_content, parent, false);
                holder = ItemViewHolder(itemView)
            }
            TYPE_TIMETABLE_HISTORY -> {
                val itemView = inflater.inflate(R.layout.item_find_timetable_history, parent, false);
                holder = HistoryViewHolder(itemView)
            }
        }
        // A view type outside the four known constants leaves holder null, and this line then
        // throws.
        return holder!!
    }

    override fun convert(helper: FindViewHolder<*>, item: FindMultiItem<*>) {

        when (item.type) {
            TYPE_TIMETABLE_WAITING -> {
                // Listeners below read the item at the holder's position when clicked rather than
                // capturing item, so they follow rows that moved after removals.
                cacheStrategy.putCacheView(helper.adapterPosition, item.type, helper.itemView)
                helper as WaitingViewHolder
                helper.state = timetableState
                helper.bindData(item.data as FindCourse?)
                helper.btnUnBook.setOnClickListener {
                    val temp = getItem(helper.adapterPosition)
                    val bookCourse = temp?.data as FindCourse
                    onActionListener?.cancel(bookCourse)
                }

                helper.btnGoClass.setOnClickListener {
                    val temp = getItem(helper.adapterPosition)
                    val bookCourse = temp?.data as FindCourse
                    onActionListener?.navigationToLiving(bookCourse)
                }
            }

            TYPE_DATA_TITLE -> {
                cacheStrategy.putCacheView(helper.adapterPosition, item.type, helper.itemView)
                helper as TitleViewHolder
                helper.bindData(item.data as String)
            }

            TYPE_DATA_ITEM -> {
                helper as ItemViewHolder

                helper.bindData(item.data as FindBookCourse)
                // Without a listener at bind time, course rows get no click handlers at all. A
                // listener set later reaches only rows bound after that point.
                if (onActionListener != null) {
                    helper.btnBook.setOnClickListener {
                        val temp = getItem(helper.adapterPosition)
                        onActionListener?.book(temp?.data as FindBookCourse)
                    }
                    helper.itemView.setOnClickListener {
                        val temp = getItem(helper.adapterPosition)
                        val bookCourse = temp?.data as FindBookCourse
                        onActionListener?.navigationToDetails(bookCourse.arrangeCourseId)
                    }
                }
            }

            TYPE_TIMETABLE_HISTORY -> {
                cacheStrategy.putCacheView(helper.adapterPosition, item.type, helper.itemView)
                helper as HistoryViewHolder
                helper.bindData(item.data as FindCourse)
                helper.btnPlayBack.setOnClickListener {
                    val temp = getItem(helper.adapterPosition)
                    val bookCourse = temp?.data as FindCourse
                    onActionListener?.navigationToPlayBack(bookCourse)
                }
            }
        }
    }

    fun getDivider(context: Context): RecyclerView.ItemDecoration {

        return object : RecyclerView.ItemDecoration() {
            /**
             * Course rows are inset 22 on both sides and all other rows 14 left and 15 right, each
             * value passed through DensityUtils.dip2px.
             */
            val left = DensityUtils.dip2px(context, 14f)
            val right = DensityUtils.dip2px(context, 15f)

            val itemLeft = DensityUtils.dip2px(context, 22f)
            val itemRight = DensityUtils.dip2px(context, 22f)

            val mBounds = Rect()

            var divider = context.resources.getDrawable(R.drawable.find_item_divider)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // A view with no adapter position, such as one being removed, reports a negative
                // value and keeps the default offsets.
                if (position < 0) return
                val type = getItemViewType(position)

                if (type == TYPE_DATA_ITEM) {
                    outRect.let {
                        it.left = itemLeft
                        it.right = itemRight
                    }
                } else {
                    outRect.let {
                        it.left = left
                        it.right = right
                    }
                }

                // Timetable cards get a gap of 10 below them.
                if (type == TYPE_TIMETABLE_HISTORY || type == TYPE_TIMETABLE_WAITING) {
                    outRect.bottom = DensityUtils.dip2px(context, 10f)
                }

                // A course row followed by another course row gets a gap of 1 below it. The last
                // course of a section or of the list gets none.
                if (type == TYPE_DATA_ITEM) {
                    val nextPosition = position + 1
                    if (nextPosition < itemCount) {
                        val nextType = getItemViewType(nextPosition)
                        if (nextType == TYPE_DATA_ITEM) {
                            outRect.bottom = DensityUtils.dip2px(context, 1f)
                        }
                    }
                }
            }

            /**
             * Draws a full-width line under each visible course row whose next visible child is
             * also a course row. The line starts at the bottom of that row's decorated bounds,
             * which include the offsets above, and is as tall as the drawable's intrinsic height.
             */
            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)

                canvas.save()

                val childCount = parent.childCount;
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i);
                    val position = parent.getChildAdapterPosition(child)
                    if (position < 0) continue
                    val type = getItemViewType(position)
                    if (type != TYPE_DATA_ITEM) continue;
                    if (i + 1 < childCount) {
                        val nextChild = parent.getChildAt(i + 1);
                        val nextPosition = parent.getChildAdapterPosition(nextChild)
                        if (nextPosition < 0) continue
                        val nextType = getItemViewType(nextPosition)
                        if (nextType != TYPE_DATA_ITEM) continue;

                        val layoutManager = parent.layoutManager;
                        layoutManager?.run {
                            getDecoratedBoundsWithMargins(child, mBounds)
                        }
                        mBounds.top = mBounds.bottom
                        mBounds.bottom = mBounds.bottom + divider.intrinsicHeight
                        mBounds.left = 0
                        mBounds.right = parent.measuredWidth
                        divider.bounds = mBounds
                        divider.draw(canvas)
                    }
                }
                canvas.restore()
            }
        }
    }

    /**
     * Click callbacks raised from convert. Each one receives the data of the row at its position
     * at click time.
     */
    interface OnActionListener {
        fun book(bookCourse: FindBookCourse)
        fun navigationToLiving(course: FindCourse)
        fun navigationToPlayBack(course: FindCourse)
        fun cancel(bookCourse: FindCourse)
        fun navigationToDetails(arrangeCourseId: Int)
    }
}
