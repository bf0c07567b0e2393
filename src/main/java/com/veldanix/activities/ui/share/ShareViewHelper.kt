/*
 * Builds the header of the share screen: the share steps as a horizontal list, the total coins
 * with an icon for their type, and an empty placeholder. The layout is inflated once, when the
 * helper is created. getView returns that same view and bindData fills it.
 */
package com.veldanix.activities.ui.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.activities.R
import com.veldanix.activities.modle.ShareStep
import com.veldanix.activities.modle.ShareTotalCoins
import com.veldanix.meten.util.system.DensityUtils

const val GOLD = 4
const val DIAMOND = 3

class ShareViewHelper(val context: Context) {

    /**
     * Inflated with no parent, so the caller decides where the view is attached.
     */
    private val layout: View = LayoutInflater.from(context).inflate(R.layout.layout_a_share_info, null)
    private val recyclerView by lazy { layout.findViewById<RecyclerView>(R.id.recyclerView_info) }
    private val tvTotal by lazy { layout.findViewById<TextView>(R.id.tv_gold_nun) }
    private val emptyLayout by lazy { layout.findViewById<View>(R.id.layout_empty) }

    fun getView(): View = layout

    fun bindData(step: List<ShareStep>, coin: ShareTotalCoins, isEmpty: Boolean = false) {
        val stepAdapter = StepAdapter(context)
        stepAdapter.setData(step)
        recyclerView.adapter = stepAdapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(StepAdapter.LineDecoder(context))
        // amountType 3 (DIAMOND) picks the diamond icon; any other value, including 4, picks gold.
        val res = if (coin.amountType == DIAMOND) R.mipmap.ic_points_coin_diamond
        else R.mipmap.ic_points_coin_gold
        val drawable = ContextCompat.getDrawable(context, res)
        drawable?.setBounds(0, 0, DensityUtils.dip2px(context, 15f), DensityUtils.dip2px(context, 15f))
        tvTotal.setCompoundDrawables(drawable, null, null, null)
        tvTotal.text = "x${coin.totalConiNum}"
        // isEmpty defaults to false, which hides the empty placeholder.
        if (!isEmpty) {
            emptyLayout.visibility = View.GONE

        } else {
            emptyLayout.visibility = View.VISIBLE
        }
    }

}
