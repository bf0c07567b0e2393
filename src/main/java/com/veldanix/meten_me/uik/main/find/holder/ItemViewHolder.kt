/*
 * Binds one bookable course to a list row. The title line starts with two placeholder characters
 * that spans replace: a price badge and a divider image. These are followed by the course name.
 * PriceSpan builds the badge by drawing the price text over a background drawable sized to the
 * text. The companion builds the date line with a divider image that is created once and shared by
 * every row.
 */
package com.veldanix.meten_me.uik.main.find.holder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.uik.main.find.FindViewHolder
import com.veldanix.meten_me.uik.widget.VerticalImageSpan
import com.veldanix.meten_me.uik.widget.drawable.SupportPaddingDrawable
import com.veldanix.meten_me.util.DateFormatConvertUtils

class ItemViewHolder(itemView: View) : FindViewHolder<FindBookCourse>(itemView) {
    val tvPriceName: TextView = itemView.findViewById(R.id.tv_price_name)
    val tvDate: TextView = itemView.findViewById(R.id.tv_date)
    val tvLevel: TextView = itemView.findViewById(R.id.tv_level)
    val btnBook: TextView = itemView.findViewById(R.id.btn_order)

    override fun bindData(data: FindBookCourse?) {
        // Null when there is no data, and then no price badge is drawn.
        val priceText = data?.let {
            when {
                it.price <= 0 -> {
                    "免费"
                }
                else -> {
                    "￥" + it.price
                }
            }
        }
        val sb = SpannableStringBuilder()
        // Index 0 is a placeholder that the price badge span covers.
        sb.append("x")
        // Index 1 is a placeholder that the divider image span covers.
        sb.append("y")
        sb.append(data?.courseName ?: "")
        // Without data the first placeholder stays plain text, but the divider is still applied.
        if (priceText != null){
            PriceSpan(itemView.context,tvPriceName.paint,priceText).run {
                sb.setSpan(priceSpan
                        ,0,1,
                        Spannable.SPAN_COMPOSING)
            }
        }
        val drawable = itemView.resources.getDrawable(R.drawable.divider_find_price_name)
        // Only the horizontal bounds are set, so the divider is as wide as its intrinsic width.
        drawable.bounds.left = 0
        drawable.bounds.right = drawable.intrinsicWidth
        val imageSpan = ImageSpan(drawable)
        //可设置单张图片显示
        sb.setSpan(imageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置textview的text
        tvPriceName.text = sb

        // With null data the date and level texts are set to null, which clears them.
        tvDate.text = data?.let {
            getDateNumDescription(itemView.context, it)
        }

        tvLevel.text = data?.run {
            // Puts the product level name after a fixed label.
            String.format("难度：%s",productLevelName)
        }
    }

    /**
     * Sizes a background drawable to fit the price text and draws the text over it. The width is
     * the text width measured at 12sp plus 3dp of padding on each side. For example, text 40px
     * wide with 3dp equal to 9px gives a width of 58.
     */
    internal class PriceSpan(val context: Context,paint: Paint,text: String){

        /**
         * A copy, so changing the size and color does not affect the TextView's own paint.
         */
        val textPaint: Paint = Paint(paint)
        val drawable: Drawable = context.resources.getDrawable(R.drawable.bg_find_item_price)
        val textContent: String
        val padding: Int
        val with: Int

        init {
            textContent = text
            textPaint.textSize = DensityUtils.sp2px(context,12f)
            textPaint.color = Color.parseColor("#FE831B")
            padding = DensityUtils.dip2px(context,3f)
            with = textPaint.measureText(text).toInt() + padding*2
            drawable.bounds.left = 0
            drawable.bounds.top = 0
            drawable.bounds.right = with
            // The height comes from the drawable's intrinsic height and does not depend on the
            // text.
            drawable.bounds.bottom = drawable.intrinsicHeight
        }

        /**
         * Each read returns a new span that shares this instance's drawable and paint.
         */
        val priceSpan: ImageSpan
         get() {

             return object :VerticalImageSpan(drawable){
                 override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                     // The superclass draws the background drawable first, so the text is drawn on
                     // top of it.
                     super.draw(canvas, text, start, end, x, top, y, bottom, paint)

                     val fm = paint.fontMetricsInt
                     // This is the gap between the middle of the glyphs around y and the middle of
                     // the line. For example, with y=40, ascent -30, descent 8, top 0 and bottom
                     // 50, the gap is (80-22)/2 - 25 = 4, so the text is drawn at baseline 36 and
                     // its glyphs are centered in the line.
                     val baseline = (y + y + fm.descent + fm.ascent) / 2 - (bottom + top)/2
                     // The text starts after the left padding, inside the badge.
                     canvas.drawText(textContent, x + padding, y - baseline.toFloat() , textPaint)
                 }
             }
         }
    }

    companion object {
        /**
         * Created once on first use and then shared by every date line this holder builds.
         */
        var lineDrawable: VerticalImageSpan? = null
        fun getDateNumDescription(
                context: Context,
                bookCourse: FindBookCourse
        ): SpannableStringBuilder {

            if (lineDrawable == null) {
                // Built from the application context, so the cached span does not keep a reference
                // to any one screen.
                val drawable = context.applicationContext.resources.getDrawable(R.drawable.find_date_num_divider2)
                val wrappedDrawable = SupportPaddingDrawable(drawable)
                lineDrawable = VerticalImageSpan(wrappedDrawable)
            }

            val sb = SpannableStringBuilder()
            val strBeginTime = context.resources.getString(
                    R.string.find_date_time_begin,
                    DateFormatConvertUtils.getDateFormat5(bookCourse.beginTime)
            )
            val strPeople = String.format("人数：%1d/%2d", bookCourse.currBookNum,bookCourse.maxBookNum)
            sb.append(strBeginTime)
            // A placeholder that the divider span covers, placed between the start time and the
            // head count.
            sb.append("x")
            sb.append(strPeople)
            // The span covers exactly the placeholder: for a start-time string of 10 characters it
            // covers index 10 up to 11.
            sb.setSpan(lineDrawable,
                    strBeginTime.length,
                    strBeginTime.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sb
        }
    }
}
