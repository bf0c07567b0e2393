/*
 * Binds one course row. It loads the course image with the caller's transformation, sets the name
 * and date text, then styles the status tag and action button from liveStatusType. Code 101
 * enables the button to call navigationToLiving and 102 to call navigationToVideo. Any other value
 * shows a disabled, not-started state. The finish mark is the inverse of isAbsent.
 */
package com.veldanix.meten_me.uik.hello.elemt

import android.graphics.Bitmap
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.veldanix.meten.GlideApp
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.hello.HelloCourse
import com.veldanix.meten_me.uik.hello.LightAdapter
import com.veldanix.meten_me.uik.hello.getDateTimeDes

class TodayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivPic = itemView.findViewById<ImageView>(R.id.iv_pic)
    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
    private val dateTime = itemView.findViewById<TextView>(R.id.tv_datetime)
    private val tvState = itemView.findViewById<TextView>(R.id.tv_state)
    private val cbFinish = itemView.findViewById<CheckedTextView>(R.id.cb_tv_finish_state)
    private val btnDo = itemView.findViewById<TextView>(R.id.btn_do)


    fun bindData(
        course: HelloCourse,
        transformation: MultiTransformation<Bitmap>,
        listener: LightAdapter.OnNavigationListener?
    ) {

        // One placeholder covers loading, a failed load, and a null imageUrl, which is Glide's
        // fallback case.
        GlideApp.with(ivPic)
            .load(course.imageUrl)
            .placeholder(R.drawable.image_hello_placeholder)
            .error(R.drawable.image_hello_placeholder)
            .fallback(R.drawable.image_hello_placeholder)
            .transform(transformation)
            .into(ivPic)

        tvTitle.text = course.courseName
        dateTime.text = course.getDateTimeDes()

        // Rows are recycled, so every branch sets the tag's background, text and color, and the
        // button's text, color, background and enabled state.
        when (course.liveStatusType) {
            101 -> {
                //直播中
                tvState.setBackgroundResource(R.drawable.bg_hollow_red)
                tvState.text = "直播中"
                tvState.setTextColor(itemView.resources.getColor(R.color.text_i_tip))
                btnDo.text = "进入直播"
                btnDo.setBackgroundResource(R.drawable.btn_normal)
                btnDo.isEnabled = true
                btnDo.setTextColor(itemView.resources.getColor(R.color.content))

                // A new listener is set on each bind, so it holds this row's course and not one
                // from an earlier bind.
                btnDo.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        listener?.navigationToLiving(course)
                    }
                })
            }
            102 -> {
                //回放
                tvState.setBackgroundResource(R.drawable.bg_hollow_module)
                tvState.text = "回放"
                tvState.setTextColor(itemView.resources.getColor(R.color.n3))
                btnDo.text = "观看回放"
                btnDo.isEnabled = true
                btnDo.setTextColor(itemView.resources.getColor(R.color.theme))
                btnDo.setBackgroundResource(R.drawable.btn_hollow)

                btnDo.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        listener?.navigationToVideo(course)
                    }
                })
            }
            else -> {
                //未开始
                tvState.setBackgroundResource(R.drawable.bg_hollow_theme)
                tvState.text = "待上"
                tvState.setTextColor(itemView.resources.getColor(R.color.theme))
                btnDo.text = "未开始"
                btnDo.setTextColor(itemView.resources.getColor(R.color.content))
                btnDo.setBackgroundResource(R.drawable.bg_disenable)
                // Listeners from an earlier bind stay on the button; being disabled is what keeps
                // it from receiving clicks.
                btnDo.isEnabled = false
            }
        }

        // Checked means learned: a course not marked absent gets "已学" (learned); an absent one
        // gets "未学" (not learned).
        cbFinish.isChecked = !course.isAbsent

        if (cbFinish.isChecked) {
            cbFinish.text = "已学"
        } else {
            cbFinish.text = "未学"
        }

    }

}
