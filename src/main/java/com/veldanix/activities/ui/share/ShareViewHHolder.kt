/*
 * Binds one shared record into a list row: a circle-cropped avatar, the user and activity names,
 * the share step number and description, and a coin badge. Views are looked up lazily once per
 * holder and reused as the row is recycled.
 */
package com.veldanix.activities.ui.share

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldanix.activities.R
import com.veldanix.activities.modle.MyShare
import com.veldanix.meten.util.system.DensityUtils

class ShareViewHHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * 15dp converted to pixels, used as both the width and height of the badge icon.
     */
    private val size by lazy { DensityUtils.dip2px(itemView.context, 15f) }

    private val iv by lazy { itemView.findViewById<ImageView>(R.id.iv_img) }
    private val tvName by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
    private val tvTitle by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
    private val tvStep by lazy { itemView.findViewById<TextView>(R.id.tv_step) }
    private val tvStepDes by lazy { itemView.findViewById<TextView>(R.id.tv_step_des) }
    private val tvCoinNum by lazy { itemView.findViewById<TextView>(R.id.tv_coin_num) }

    fun bindData(data: MyShare) {
        // The default portrait shows while loading, when the load fails and when userAvatar is
        // null.
        Glide.with(iv).load(data.userAvatar).circleCrop()
            .placeholder(R.drawable.bg_circle_portrit_default)
            .error(R.drawable.bg_circle_portrit_default)
            .fallback(R.drawable.bg_circle_portrit_default)
            .into(iv)
        tvName.text = data.userName
        tvTitle.text = data.activityName
        tvStep.text = data.shartTypeId.toString()
        tvStepDes.text = data.shareType
        // A count of zero or less hides the badge. Both branches set visibility because a recycled
        // row may still show the previous record's state.
        if (data.coniNum > 0) {
            tvCoinNum.visibility = View.VISIBLE
            // amountType 2 picks the gold icon; any other value, for example 3, picks diamond.
            val res = if (data.amountType == 2) R.mipmap.ic_points_coin_gold else R.mipmap.ic_points_coin_diamond
            val drawable = ContextCompat.getDrawable(itemView.context, res)
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set or
            // the icon has no size.
            drawable?.setBounds(0, 0, size, size)
            tvCoinNum.setCompoundDrawables(drawable, null, null, null)
            tvCoinNum.text = "x${data.coniNum}"
        } else {
            tvCoinNum.visibility = View.GONE
        }
    }
}
