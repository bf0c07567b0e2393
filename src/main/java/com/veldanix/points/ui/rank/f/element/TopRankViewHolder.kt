/*
 * Fills a header with up to three top Rank entries, each placed in its own sub-layout that holds
 * an avatar, a name, a branch and a silver count. The public bindData walks the list and passes
 * each entry with its slot to the private bindData. That method looks up the slot's views on each
 * call, makes the slot visible and loads a circular avatar through Glide.
 */
package com.veldanix.points.ui.rank.f.element

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.veldanix.meten.GlideApp
import com.veldanix.points.R
import com.veldanix.points.entity.Rank

class TopRankViewHolder(itemView: View, private val visibleBranch: Boolean) : RankViewHolder<List<Rank>?>(itemView) {

    private var layout1 = itemView.findViewById<View>(R.id.layout_1)
    private var layout2 = itemView.findViewById<View>(R.id.layout_2)
    private var layout3 = itemView.findViewById<View>(R.id.layout_3)

    /**
     * All three slots start INVISIBLE, so a list with fewer than three entries leaves the unused
     * slots hidden while they still take up their space.
     */
    init {
        layout1.visibility = View.INVISIBLE
        layout2.visibility = View.INVISIBLE
        layout3.visibility = View.INVISIBLE
    }

    override fun bindData(data: List<Rank>?) {
        if (data == null) return
        // Indexes 0 and 1 go to the first two slots and every later index goes to layout3, so with
        // more than three entries the last one is what layout3 shows.
        data.forEachIndexed { index, rank ->
            if (index == 0) bindData(rank, layout1)
            else if (index == 1) bindData(rank, layout2)
            else bindData(rank, layout3)
        }
    }

    private fun bindData(data: Rank, view: View) {
        view.visibility = View.VISIBLE
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val ivProfile = view.findViewById<View>(R.id.iv_profile) as ImageView
        val tvBranch = view.findViewById<TextView>(R.id.tv_branch)
        val silverNum = view.findViewById<TextView>(R.id.tv_coin_num)

        GlideApp.with(ivProfile)
            .load(data.headImageUrl)
            .error(R.drawable.bg_circle_portrit_default)
            .placeholder(R.drawable.bg_circle_portrit_default)
            .fallback(R.drawable.bg_circle_portrit_default)
            .circleCrop()
            .into(ivProfile)

        val eName = data.eName
        val cName = data.cName
        tvName.text = getNickName(eName, cName)
        tvBranch.text = data.branchName
        silverNum.text = data.silvers.toString()
        if (visibleBranch) {
            tvBranch.visibility = View.VISIBLE
        } else {
            tvBranch.visibility = View.GONE
        }
    }

    // Chinese name followed by the English name; the English name is dropped when it equals the Chinese one
    private fun getNickName(eName: String, cName: String): String {
        // Example: eName "Li" with cName "Li" gives an empty name and the result "Li", while eName
        // "Amy" with cName "Li" gives "Li Amy".
        val name = if (TextUtils.equals(eName, cName)) "" else eName
        val text = when {
            !TextUtils.isEmpty(cName) && !TextUtils.isEmpty(name) -> "$cName $name"
            !TextUtils.isEmpty(name) -> name
            else -> cName
        }
        return text
    }
}
