/*
 * Loads the given string into the row's image with Glide.
 */
package com.veldanix.points.ui.goods.details.elemt

import android.view.View
import android.widget.ImageView

import com.veldanix.meten.GlideApp
import com.veldanix.points.R

class PicGoodViewHolder(itemView: View) : GoodViewHolder<String>(itemView) {

    val pic = itemView.findViewById<View>(R.id.iv_pic) as ImageView

    override fun bindData(data: String?) {
        // The same placeholder image shows while loading, after a load error, and when data is
        // null.
        GlideApp.with(pic)
            .load(data)
            .placeholder(R.drawable.image_goods_placeholder)
            .error(R.drawable.image_goods_placeholder)
            .fallback(R.drawable.image_goods_placeholder)
            .into(pic)
    }
}
