/*
 * Shows a tip dialog that can't be cancelled and whose confirm button opens the system
 * notification settings for this app. The layout is inflated in onCreateView and the click
 * listeners are set in onViewCreated. Cancelling by back press or outside touch is turned off in
 * onStart, so only the close icon and the confirm button end the dialog, both through
 * dismissAllowingStateLoss.
 */
package com.veldanix.meten_me.uik.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.veldanix.meten_me.R

class NotifyClosedTipFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BookCourse_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notify_closed_tip, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog object exists by onStart, so turning off both kinds of cancelling here leaves
        // only the two buttons able to close it.
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }

        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            val intent = Intent()
            val packageName = activity?.packageName
            val uid = activity?.applicationInfo?.uid
            try {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity?.packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", activity?.applicationInfo?.uid)
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", uid)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // Reached when starting the notification settings screen throws. The same Intent
                // is reused, so its earlier extras stay set while the action and data switch to
                // the details screen for this package.
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.putExtra("package", packageName)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
            // Dismissing with state loss allowed means a click after the activity saved its state
            // does not throw.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): NotifyClosedTipFragment {
            return NotifyClosedTipFragment()
        }
    }
}
