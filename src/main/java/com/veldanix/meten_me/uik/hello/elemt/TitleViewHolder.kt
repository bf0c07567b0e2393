/*
 * Binds a heading row; the title view is looked up once at construction and reused on each bind.
 */
package com.veldanix.meten_me.uik.hello.elemt

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten_me.R

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)

    fun bindData(
        title: String
    ) {

        tvTitle.text = title
    }


}
