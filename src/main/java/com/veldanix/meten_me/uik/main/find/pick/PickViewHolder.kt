/*
 * Holds a pick-list row's three text views and toggles their enabled state together.
 * PickFindAdapter disables them on the picked row and enables them on every other row.
 */
package com.veldanix.meten_me.uik.main.find.pick

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten_me.R

class PickViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    /**
     * The cast throws if tv_title is not a TextView.
     */
    val tvTitle = itemView.findViewById<View>(R.id.tv_title) as TextView
    val tvRange = itemView.findViewById<TextView>(R.id.tv_level)
    val tvDes = itemView.findViewById<TextView>(R.id.tv_apply_text)

    fun enable(able: Boolean) {
        tvTitle.isEnabled = able
        tvRange.isEnabled = able
        tvDes.isEnabled = able
    }

}
