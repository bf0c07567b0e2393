/*
 * Binds one past course to a list row in the find screen: a cover image, a date line, and a price
 * followed by the course name. Tapping the row opens the lesson detail screen for that course's
 * arrangeCourseId. When the data is null nothing is changed, so the row keeps whatever it last
 * showed.
 */
package com.veldanix.meten_me.uik.main.find.holder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.veldanix.meten.GlideApp
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.FindCourse
import com.veldanix.meten_me.uik.main.find.FindViewHolder
import com.veldanix.meten_me.uik.main.find.details.FindLessonDetailsActivity

internal class HistoryViewHolder(itemView: View) : FindViewHolder<FindCourse>(itemView) {
    val ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
    val tvPriceName: TextView = itemView.findViewById(R.id.tv_price_name)
    val tvDateNum: TextView = itemView.findViewById(R.id.tv_date_num)
    /**
     * Looked up but not bound in this holder.
     */
    val btnPlayBack: TextView = itemView.findViewById(R.id.btn_play_back)

    override fun bindData(data: FindCourse?) {
        data?.run {
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // arrangeCourseId is read when the row is tapped, from the course bound at
                    // that moment.
                    FindLessonDetailsActivity.quickStart(itemView.context, arrangeCourseId)
                }
            })
            // The placeholder image is used while loading, when the load fails, and when the URL
            // is null.
            GlideApp.with(ivCover)
                    .load(courseDescImageUrl)
                    .error(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .fallback(R.drawable.image_placeholder)
                    .into(ivCover)

            // Joins the begin date, weekday and course time with single spaces.
            tvDateNum.text = String.format(dateFormat, beginDateStr,weekStr,courseTime)

            val sb = SpannableStringBuilder()
            // A price of zero or below shows a fixed label instead of a number; for example a
            // price of 50 shows as the currency sign followed by 50.
            val priceText = when {
                price <= 0 -> {
                    "免费"
                }
                else -> {
                    "￥" + price
                }
            }
            sb.append(priceText)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FE831B"))
            // Both spans end at the price length and are exclusive, so the course name appended
            // later gets neither the color nor the vertical span.
            sb.setSpan(colorSpan, 0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The 12sp size is converted to pixels for this device before it is given to the span.
            val imageSpan = VerticalCenterSpan(DensityUtils.sp2px(itemView.context, 12f).toFloat())
            sb.setSpan(imageSpan, 0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append("  " + courseName)
            tvPriceName.text = sb
        }

    }

}
