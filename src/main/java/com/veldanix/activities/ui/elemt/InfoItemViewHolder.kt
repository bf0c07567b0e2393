/*
 * Shared base of the waiting and finished rows. After ItemViewHolder binds the image, title,
 * address and time, it fills applyUser, the ticket name, the price and the ticket count into the
 * views it looked up once at construction.
 */
package com.veldanix.activities.ui.elemt

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.bumptech.glide.load.Transformation
import com.veldanix.activities.R
import com.veldanix.activities.modle.Activities
import com.veldanix.meten.util.NumberUtils

open class InfoItemViewHolder(itemView: View) : ItemViewHolder(itemView) {
    private val tvName = itemView.findViewById<TextView>(R.id.tv_actor_name)
    private val tvPagerType = itemView.findViewById<TextView>(R.id.tv_paper_type)
    private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
    private val tvPagerNum = itemView.findViewById<TextView>(R.id.tv_paper_num)


    override fun bindData(data: Activities, vararg transformations: Transformation<Bitmap>) {
        super.bindData(data, *transformations)
        tvName.text = data.applyUser
        tvPagerType.text = data.ticketName
        // The formatted price takes a trailing 元 here, while IndexViewHolder puts a leading ￥ on
        // the same NumberUtils output.
        tvPrice.text = NumberUtils.getNumDes(data.ticketPrice) + "元"
        tvPagerNum.text = data.ticketNum
    }

}
