/*
 * Dialog fragment that builds one share payload from its arguments and sends it through a WeChat
 * share way when a button is tapped. newInstance packs the four strings into the fragment
 * arguments. onCreate copies them into the Webpage and starts an asynchronous thumbnail load.
 * onStart docks the window at the bottom at full width, and onViewCreated wires the buttons.
 * Success dismisses the dialog; failure keeps it open and shows a toast.
 */
package com.veldanix.activities.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.veldanix.activities.R
import com.veldanix.meten.config.MetenConfig
import com.veldanix.meten.util.common.ToastUtil
import com.veldanix.supplier.tencent.share.ShareWay
import com.veldanix.supplier.tencent.share.Webpage
import com.veldanix.supplier.tencent.share.way.webpage.TimelineShareWay
import com.veldanix.supplier.tencent.share.way.webpage.WeChatShareWay

/**
 * Bottom sheet sharing one activity's page (title, address as description, cover as thumbnail) to
 * a WeChat chat or to Moments.
 */
class ShareDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(title: String?, address: String?, shareLink: String?, imageUrl: String?) =
            ShareDialog().apply {
                // Kept in the arguments bundle so the values survive the fragment being recreated;
                // any of them may be null.
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("address", address)
                    putString("shareLink", shareLink)
                    putString("imageUrl", imageUrl)
                }
            }
    }

    private val webpage = Webpage()

    private val listener = object : ShareWay.OnShareListener {
        override fun start() {}
        override fun succeed() = dismiss()
        override fun failure(s: String?) = ToastUtil.showShort("分享失败")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, 0)
        val args = requireArguments()
        webpage.title = args.getString("title")
        webpage.description = args.getString("address")
        webpage.webUrl = args.getString("shareLink")
        // Tied to this fragment's lifecycle; the 120×120 target asks Glide for a small thumbnail,
        // and thumbBmp stays unset until the load completes.
        Glide.with(this).asBitmap().load(args.getString("imageUrl")).into(object : CustomTarget<Bitmap>(120, 120) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The copy belongs to the webpage, so Glide may clear or reuse its own bitmap
                // without affecting the payload.
                webpage.thumbBmp = resource.copy(Bitmap.Config.ARGB_8888, false)
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            // The window exists only once the dialog is shown, so its size is set here: full
            // screen width and the height of the content.
            it.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appId = MetenConfig.getWxAppId(requireContext())
        view.findViewById<View>(R.id.share_iv_wechat).setOnClickListener {
            // A fresh share way is built on each tap, and every one shares the same webpage and
            // listener.
            WeChatShareWay(requireContext(), appId).share(activity, webpage, listener)
        }
        view.findViewById<View>(R.id.share_iv_wechat_moments).setOnClickListener {
            TimelineShareWay(requireContext(), appId).share(activity, webpage, listener)
        }
        view.findViewById<View>(R.id.share_tv_cancel).setOnClickListener { dismiss() }
    }
}
