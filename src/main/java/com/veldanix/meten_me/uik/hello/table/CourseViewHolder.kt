/*
 * Renders one course row in a RecyclerView. The view references are looked up once in init, and
 * the holder is then reused across many bindData calls as rows recycle. bindData fills the title
 * and time range from the course. It lets liveStatusType choose the status badge style and what
 * the action button does, and uses isAbsent to set the finished checkbox. Button clicks are
 * forwarded to the optional OnNavigationListener passed in by the caller.
 */
package com.veldanix.meten_me.uik.hello.table

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.hello.HelloCourse
import com.veldanix.meten_me.uik.hello.getDateTimeDuring

class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvTitle: TextView
    private val dateTime: TextView
    private val tvState: TextView
    private val cbFinish: CheckedTextView
    private val btnDo: TextView

    fun bindData(course: HelloCourse, listener: HelloTimeTableAdapter.OnNavigationListener?) {
        tvTitle.text = course.courseName
        dateTime.text = course.getDateTimeDuring()
        // Rows are recycled, so each branch resets the text, colors and background of tvState and
        // btnDo, and every branch sets btnDo.isEnabled, so no styling carries over from the
        // previously bound course.
        when (course.liveStatusType) {
            101 -> {
                tvState.setBackgroundResource(R.drawable.bg_hollow_red)
                tvState.text = "直播中"
                tvState.setTextColor(itemView.resources.getColor(R.color.text_i_tip))
                btnDo.text = "进入直播"
                btnDo.setBackgroundResource(R.drawable.btn_normal)
                btnDo.isEnabled = true
                btnDo.setTextColor(itemView.resources.getColor(R.color.content))
                // The lambda captures this course and listener, so rebinding the holder to another
                // course replaces it; a null listener makes the click do nothing.
                btnDo.setOnClickListener(View.OnClickListener {
                    if (listener != null) {
                        listener.navigationToLiving(course)
                    }
                })
            }
            102 -> {
                tvState.setBackgroundResource(R.drawable.bg_hollow_module)
                tvState.text = "回放"
                tvState.setTextColor(itemView.resources.getColor(R.color.n3))
                btnDo.text = "观看回放"
                btnDo.isEnabled = true
                btnDo.setTextColor(itemView.resources.getColor(R.color.theme))
                btnDo.setBackgroundResource(R.drawable.btn_hollow)
                btnDo.setOnClickListener(View.OnClickListener {
                    if (listener != null) {
                        listener.navigationToVideo(course)
                    }
                })
            }
            else -> {
                tvState.setBackgroundResource(R.drawable.bg_hollow_theme)
                tvState.text = "待上"
                tvState.setTextColor(itemView.resources.getColor(R.color.theme))
                btnDo.text = "未开始"
                btnDo.setTextColor(itemView.resources.getColor(R.color.content))
                btnDo.setBackgroundResource(R.drawable.bg_disenable)
                // This branch leaves any earlier click listener attached, but a disabled view does
                // not deliver clicks.
                btnDo.isEnabled = false
            }
        }
        // The checked state is the inverse of isAbsent, and the label is picked from that state;
        // isAbsent = true gives an unchecked box with the second label.
        cbFinish.isChecked = !course.isAbsent
        if (cbFinish.isChecked) {
            cbFinish.text = "已学"
        } else {
            cbFinish.text = "未学"
        }
    }

    /**
     * Each of these ids must exist in the inflated item layout for the lookups to find their
     * views.
     */
    init {
        tvTitle = itemView.findViewById(R.id.tv_title)
        dateTime = itemView.findViewById(R.id.tv_datetime)
        tvState = itemView.findViewById(R.id.tv_states)
        cbFinish = itemView.findViewById(R.id.tv_finish_state)
        btnDo = itemView.findViewById(R.id.btn_do)
    }
}
