/*
 * Shows a guide tip screen. Once its view exists, it records guide step 1 and loads a remote image
 * into the background ImageView with rounded corners. Tapping the OK button removes the fragment
 * itself. Instances come from newInstance, which takes no arguments.
 */
package com.veldanix.points.ui.guide

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.GlideApp
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R

import kotlin.jvm.JvmStatic

@Deprecated(message = "不要这个了")
class GuideTipFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): GuideTipFragment {
            return GuideTipFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_guide_begin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs every time the view is created, so recreating the fragment records step 1 again.
        PointsAccountManger.updateGuideStep(1)
        val viewById = view.findViewById<ImageView>(com.veldanix.points.R.id.iv_bg)
        // CenterInside runs before RoundedCorners, so the corners are rounded on the scaled
        // bitmap; the 18dp radius is converted to pixels for the current density.
        val multiTransformation = MultiTransformation<Bitmap>(
            CenterInside(),
            RoundedCorners(DensityUtils.dip2px(context, 18f))
        )
        val url = "https://static.example/Online/20201013095559_121dc81715674f31b09e187806294788.jpg"
        // If the load fails, the bundled guide drawable is shown instead.
        GlideApp.with(viewById)
            .load(url)
            .error(R.drawable.img_guide)
            .fallback(R.drawable.img_guide)
            .transform(multiTransformation)
            .into(viewById)
        // commitAllowingStateLoss lets the removal go through even after state is saved; if
        // fragmentManager is null, the tap does nothing.
        view.findViewById<View>(R.id.btn_ok).setOnClickListener {
           fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
