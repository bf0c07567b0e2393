/*
 * List row with no data of its own; binding leaves its static layout unchanged.
 */
package com.veldanix.meten_me.uik.main.find.holder

import android.view.View
import com.veldanix.meten_me.uik.main.find.FindViewHolder

internal class RecommendBottomHolder(itemView: View) : FindViewHolder<Any>(itemView) {
    override fun bindData(data: Any?) {
    }
}
