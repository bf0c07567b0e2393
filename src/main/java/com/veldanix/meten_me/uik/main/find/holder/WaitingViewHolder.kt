/*
 * Binds a FindCourse into a course row: cover image, date line, a price-and-name line, and either
 * a label or an unbook button. With no course, it switches the row's MultiStateView according to
 * the externally set state. bindData is the only entry point and rebuilds every text and the click
 * listener on each call, so a recycled row never keeps an earlier course's values.
 */
package com.veldanix.meten_me.uik.main.find.holder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.veldanix.meten.GlideApp
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.FindCourse
import com.veldanix.meten_me.uik.main.find.FindViewHolder
import com.veldanix.meten_me.uik.main.find.details.FindLessonDetailsActivity
import com.veldanix.meten_me.uik.widget.drawable.SupportPaddingDrawable

/**
 * 上课中 即将下课 holder
 */
class WaitingViewHolder(itemView: View) : FindViewHolder<FindCourse>(itemView) {

    /**
     * Read only when bindData receives null: 2 selects view state 3, 1 selects view state 1, and
     * any other value, including the default 0, selects view state 2.
     */
    var state: Int = 0

    /**
     * 封面
     */
    val ivCover: ImageView = itemView.findViewById(R.id.iv_cover)

    /**
     * 上课中  |  8月25日 周五 14:00
     */
    val tvDateNum: TextView = itemView.findViewById(R.id.tv_date_num)
    private val tvLivingMark: TextView = itemView.findViewById(R.id.tv_label)

    /**
     * ¥50 Kids' Module 2
     */
    val tvPriceName: TextView = itemView.findViewById(R.id.tv_price_name)

    /**
     * 退课
     */
    val btnUnBook: TextView = itemView.findViewById(R.id.btn_un_book)

    /**
     * 进入教室
     */
    val btnGoClass: TextView = itemView.findViewById(R.id.btn_go_class)

    val multiStateView: MultiStateView = itemView.findViewById(R.id.multiStateView)

    val drawable = SupportPaddingDrawable(itemView.resources.getDrawable(R.drawable.find_date_num_divider))

    override fun bindData(data: FindCourse?) {
        if (data != null) {
            // Every non-null bind sets view state 0, undoing whatever state an earlier null bind
            // chose.
            multiStateView.setViewState(0)

            GlideApp.with(ivCover)
                    .load(data.courseDescImageUrl)
                    .error(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .fallback(R.drawable.image_placeholder)
                    .into(ivCover)
            val spannableStringBuilder = SpannableStringBuilder()
            val dateWeekTime = itemView.context.resources.getString(R.string.find_date_week_time)
            // The resource string must take three format arguments, filled in order with date,
            // week and time.
            val content = String.format(dateWeekTime, data.beginDateStr, data.weekStr, data.beginTimeStr)
            spannableStringBuilder.append(content)
            tvDateNum.text = spannableStringBuilder

            val nickSpanable = SpannableStringBuilder()
            // Zero and negative prices both show the free label; otherwise the yuan sign is
            // prefixed, e.g. price 50 gives "￥50", three characters, so both spans below cover
            // indexes 0 to 3.
            val str = if (data.price <= 0) "免费" else "￥" + data.price
            nickSpanable.append(str)
            nickSpanable.setSpan(ForegroundColorSpan(Color.parseColor("#FE831B")), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val fontSizeSp = DensityUtils.sp2px(itemView.context, 12f)
            nickSpanable.setSpan(VerticalCenterSpan(fontSizeSp), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Both spans are exclusive at their end, so the course name appended here is not
            // covered by them.
            nickSpanable.append(" " + data.courseName)
            tvPriceName.text = nickSpanable

            itemView.setOnClickListener { view ->
                FindLessonDetailsActivity.quickStart(view.context, data.arrangeCourseId)
            }

            // The label replaces the unbook button only when entering the classroom is enabled and
            // a course number is present; if either is missing, the button is shown instead.
            if (data.isEnableEnterClassroom && !TextUtils.isEmpty(data.courseNo)) {
                tvLivingMark.visibility = View.VISIBLE
                btnUnBook.visibility = View.GONE
            } else {
                tvLivingMark.visibility = View.GONE
                btnUnBook.visibility = View.VISIBLE
            }
        } else {
            if (state == 2) {
                multiStateView.setViewState(3)
            } else if (state == 1) {
                multiStateView.setViewState(1)
            } else {
                multiStateView.setViewState(2)
            }
        }
    }

}
