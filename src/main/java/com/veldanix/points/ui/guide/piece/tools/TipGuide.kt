/*
 * Builds a guide step with the default background and no cut-out. It inflates a card into the
 * parent, loads a remote image into it with Glide, and sends clicks on the OK button to the
 * supplied listener.
 */
package com.veldanix.points.ui.guide.piece.tools

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.veldanix.meten.GlideApp
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.ui.guide.piece.GuidePiece

/**
 * An empty Rect is passed because this step highlights no target.
 */
class TipGuide(var listener: View.OnClickListener) : GuidePiece(Rect()) {
    override fun getBackground(context: Context): ColorDrawable {
        return defaultBgDrawable
    }

    override fun guideAction(parent: ViewGroup, inflater: LayoutInflater): View {
        // The layout is attached to parent, so the lookups on parent below find its children.
        inflater.inflate(R.layout.layout_guide_0, parent,true)
        val bg=parent.findViewById<ImageView>(R.id.iv_bg)
        // CenterInside is applied first, then 18dp rounded corners, so the corners follow the
        // scaled image.
        val options = MultiTransformation(CenterInside(),RoundedCorners(DensityUtils.dip2px(parent.context,18f)))
        // The same local drawable is shown when the load fails or the model is null.
        GlideApp.with(bg)
            .load("https://static.example/Online/20201013095559_121dc81715674f31b09e187806294788.jpg")
            .error(R.drawable.img_guide)
            .fallback(R.drawable.img_guide)
            .transform(options)
            .into(bg)

        parent.findViewById<View>(R.id.btn_ok).setOnClickListener(listener)
        // Returns parent rather than the inflated card.
        return parent
    }
}
