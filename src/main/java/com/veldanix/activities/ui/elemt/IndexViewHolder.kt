/*
 * Binds a row for list type 0. ItemViewHolder first fills the shared fields, then this class adds
 * a price whose currency sign is drawn smaller and a ticket line with the sign-up count.
 */
package com.veldanix.activities.ui.elemt

import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import com.bumptech.glide.load.Transformation
import com.veldanix.activities.R
import com.veldanix.activities.modle.Activities
import com.veldanix.meten.util.NumberUtils

class IndexViewHolder(view: View) : ItemViewHolder(view) {
    private val tvPrice = view.findViewById<TextView>(R.id.tv_price)
    private val tvTicket = view.findViewById<TextView>(R.id.tv_ticket)

    override fun bindData(data: Activities, vararg transformations: Transformation<Bitmap>) {
        super.bindData(data, *transformations)
        val priceContent = "￥" + NumberUtils.getNumDes(data.ticketPrice)
        val priceSpanString = SpannableString(priceContent)
        // Range 0 until 1 covers only the leading ￥, which is drawn at 80% of normal size while
        // the digits keep full size.
        priceSpanString.setSpan(RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvPrice.text = priceSpanString
        // The ticket name and applyNum go on two lines of the same TextView, joined by a newline.
        tvTicket.text = data.ticketName + "\n" + data.applyNum + "人报名"
    }
}
