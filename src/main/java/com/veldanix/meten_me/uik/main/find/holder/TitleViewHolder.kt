/*
 * Binds a section title row and shows its navigation button for one title only. Tapping that
 * button opens the screen listing all courses.
 */
package com.veldanix.meten_me.uik.main.find.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.veldanix.meten_me.R
import com.veldanix.meten_me.uik.main.find.FindViewHolder
import com.veldanix.meten_me.uik.main.find.all.FindAllActivity

internal class TitleViewHolder(itemView: View) : FindViewHolder<String>(itemView) {
    val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    val btnAction: View = itemView.findViewById(R.id.btn_navigation)

    override fun bindData(data: String?) {
        tvTitle.text = data
        // Visibility is set in both branches, so a recycled row does not keep the button from an
        // earlier title.
        if (TextUtils.equals(data, "大班课")) {
            btnAction.visibility = View.VISIBLE
            btnAction.setOnClickListener {
                FindAllActivity.quickStart(it.context)
            }
        }else{
            // The listener from an earlier bind may remain attached, but the button is hidden so
            // it cannot be tapped.
            btnAction.visibility = View.GONE
        }
    }


}
