/*
 * Common base of the activity row holders. It looks up its views once when built, and bindData
 * toggles the new label, loads the picture with Glide using the caller's transformations, and sets
 * title, address and time. The subclasses call super first and then fill their own views.
 */
package com.veldanix.activities.ui.elemt

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldanix.activities.R
import com.veldanix.activities.modle.Activities

open class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val ivPic = itemView.findViewById<ImageView>(R.id.iv_pic)
    private val label = itemView.findViewById<TextView>(R.id.tv_label)
    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
    private val tvAddress = itemView.findViewById<TextView>(R.id.tv_address)
    private val tvTime = itemView.findViewById<TextView>(R.id.tv_time)



    open fun bindData(data: Activities, vararg transformations: Transformation<Bitmap>) {
        label.visibility = if (data.isNew) View.VISIBLE else View.GONE
        // Placeholder shows while loading, error after a failed load and fallback when imageUrl is
        // null, all with the same drawable. The transformations pass straight to Glide, so
        // IndexAdapter's RoundedCorners rounds every picture.
        Glide.with(ivPic)
            .load(data.imageUrl)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .fallback(R.drawable.image_placeholder)
            .transform(*transformations)
            .into(ivPic)
        tvTitle.text = data.title
        tvAddress.text = data.address
        tvTime.text = data.activityDateTime
    }

}
