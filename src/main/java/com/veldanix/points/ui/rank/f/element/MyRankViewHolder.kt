/*
 * Binds one Rank into a row that mirrors ItemRankViewHolder, with the same views and the same
 * steps. Glide loads the avatar as a circle and uses the default portrait drawable for the
 * placeholder, the error image and a null URL. It then sets the rank text, name, branch and silver
 * count.
 */
package com.veldanix.points.ui.rank.f.element

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.veldanix.meten.GlideApp
import com.veldanix.points.R
import com.veldanix.points.entity.Rank
import com.veldanix.points.nickName
import com.veldanix.points.rankIndexDes

class MyRankViewHolder(itemView: View, private val visibleBranch: Boolean) : RankViewHolder<Rank?>(itemView) {

    var tvNum = itemView.findViewById<TextView>(R.id.tv_num)
    var tvName = itemView.findViewById<TextView>(R.id.tv_name)
    var ivProfile: ImageView = itemView.findViewById<View>(R.id.iv_profile) as ImageView
    var tvBranch = itemView.findViewById<TextView>(R.id.tv_branch)
    var silverNum = itemView.findViewById<TextView>(R.id.tv_coin_num)

    override fun bindData(data: Rank?) {
        // Nothing is changed when data is null, so stale content from an earlier bind stays on
        // screen.
        data?.let {
            GlideApp.with(ivProfile)
                .load(it.headImageUrl)
                .error(R.drawable.bg_circle_portrit_default)
                .placeholder(R.drawable.bg_circle_portrit_default)
                .fallback(R.drawable.bg_circle_portrit_default)
                .circleCrop().into(ivProfile)
            tvNum.text = it.rankIndexDes
            val nickName = it.nickName
            tvName.text = nickName
            tvBranch.text = it.branchName
            silverNum.text = it.silvers.toString()
            // visibleBranch comes from the constructor, so the branch view is shown or removed
            // from layout the same way on every bind, after its text has already been set.
            if (visibleBranch) {
                tvBranch.visibility = View.VISIBLE
            } else {
                tvBranch.visibility = View.GONE
            }
        }
    }
}
