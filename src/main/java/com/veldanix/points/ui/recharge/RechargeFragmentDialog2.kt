/*
 * Shows a bottom-sheet dialog for recharging coins or diamonds, with a title chosen by type, a
 * close button and an embedded RechargeConfigFragment for the same type. newInstance stores the
 * type in arguments, and onCreate reads it back and registers on EventBus. A RechargeCompleteEvent
 * then dismisses the sheet. Unlike RechargeFragmentDialog, it shows no balance or shortfall.
 * onStart expands the window to the full screen height over a transparent background.
 */
package com.veldanix.points.ui.recharge

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldanix.points.R
import com.veldanix.points.event.RechargeCompleteEvent
import com.veldanix.points.ui.recharge.config.RechargeConfigFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("ClassName")
class RechargeFragmentDialog2 : BottomSheetDialogFragment() {

    /**
     * Any value other than RECHARGE_TYPE_COIN, including 0 when arguments are missing, yields the
     * diamond title.
     */
    private var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.points_date_picker);
        arguments?.let {
            this.type = it.getInt("type", 0)
        }
        // Unregistered in onDestroy, so events reach this fragment only between those two
        // callbacks.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rechargeSucceed(event: RechargeCompleteEvent) {
        // Allows state loss because the event can arrive after the host saved its state, when a
        // plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window!!
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wl: WindowManager.LayoutParams = window.attributes
        wl.height = resources.displayMetrics.heightPixels
        window.attributes = wl
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recharge_dialog2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title)!!.text =
            if (type == RECHARGE_TYPE_COIN) "充值金币" else "充值钻石"

        view.findViewById<View>(R.id.btn_closed)!!.setOnClickListener { dismissAllowingStateLoss() }

        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, RechargeConfigFragment.newInstance(type))
            .commitAllowingStateLoss()

    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int) =
            RechargeFragmentDialog2().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }
}
