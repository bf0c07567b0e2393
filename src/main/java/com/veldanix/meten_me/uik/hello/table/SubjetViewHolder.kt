package com.veldanix.meten_me.uik.hello.table

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.veldanix.meten.GlideApp
import com.veldanix.meten_me.R

/**
 * Holds a subject header row's image and title views. The title is set directly, and the image is
 * loaded by Glide using the transformation shared from the adapter.
 */
internal class SubjetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivPic = itemView.findViewById<ImageView>(R.id.iv_pic)

    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)

    fun bindData(pic: String, title: String, transformation: MultiTransformation<Bitmap>) {
        tvTitle.text = title

        // The request is tied to the image view, so a recycled row replaces its earlier load. The
        // same placeholder drawable shows while loading, on error and for a null model.
        GlideApp.with(ivPic).load(pic)
            .placeholder(R.drawable.image_hello_placeholder)
            .error(R.drawable.image_hello_placeholder)
            .fallback(R.drawable.image_hello_placeholder)
            .transform(transformation)
            .into(ivPic)
    }

}
