/*
 * Binds one invited friend's row: a round avatar, name, current step with its title, and a reward
 * label. The label's coin icon and visibility depend on the reward type and amount. The holder is
 * reused across rows, so every branch sets or clears each view it touches.
 */
package com.veldanix.points.ui.invite.invitation

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldanix.meten.GlideApp
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.CoinsUtils
import com.veldanix.points.R
import com.veldanix.points.entity.invite.InviteAward

class InviteViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivImg: ImageView = itemView.findViewById(R.id.iv_img)    //头像
    val tvName: TextView = itemView.findViewById(R.id.tv_name)
    val tvStep: TextView = itemView.findViewById(R.id.tv_step)
    val tvStepDes: TextView = itemView.findViewById(R.id.tv_step_des)
    val tvCoinName: TextView = itemView.findViewById(R.id.tv_coin_num)
    val tvStates: TextView = itemView.findViewById(R.id.tv_states)

    /**
     * The coin icon is 18dp, converted once per holder into pixels for the drawable's bounds.
     */
    val size: Int = DensityUtils.dip2px(itemView.context, 18F)

    fun binData(data: InviteAward) {
        // A null profilePhoto shows the fallback image, and a failed load shows the error image.
        // Both use the same default round portrait, as does the placeholder.
        GlideApp.with(ivImg)
            .load(data.profilePhoto)
            .circleCrop()
            .placeholder(R.drawable.bg_circle_portrit_default)
            .error(R.drawable.bg_circle_portrit_default)
            .fallback(R.drawable.bg_circle_portrit_default)
            .into(ivImg)

        tvName.text = data.nickName
        tvStep.text = data.currStep.toString()

        // Type 1 and any unknown type map to the sentinel -1, meaning no icon.
        val coinImg = when (data.rewardType) {
            1 -> -1
            2 -> {
                R.mipmap.ic_points_coin_silver
            }
            3 -> {
                R.mipmap.ic_points_coin_gold
            }
            4 -> {
                R.mipmap.ic_points_coin_diamond
            }
            else -> {
                -1
            }
        }
        if (coinImg != -1) {
            val drawable: Drawable = itemView.resources.getDrawable(coinImg)
            // setCompoundDrawables draws using the drawable's own bounds, so these must be set
            // first, or the icon would have zero size.
            drawable.setBounds(0, 0, size, size)
            tvCoinName.setCompoundDrawables(drawable, null, null, null)
        } else {
            // Clears any icon left from the row this recycled holder showed before.
            tvCoinName.setCompoundDrawables(null, null, null, null)
        }
        if (data.rewardNum > 0) {
            tvCoinName.visibility = View.VISIBLE
            tvStates.visibility = View.VISIBLE
            tvCoinName.text = "x${CoinsUtils.getNumDes(data.rewardNum)}"
        } else {
            // INVISIBLE rather than GONE keeps the reward label's space, so rows without a reward
            // keep the same layout.
            tvCoinName.visibility = View.INVISIBLE
            tvStates.visibility = View.INVISIBLE
        }
        tvStepDes.text = data.currStepTitle
    }
}
