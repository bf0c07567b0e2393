/*
 * Shows a bottom-sheet dialog telling the user that their coin or diamond balance is too low for a
 * redemption. It shows the current balance, highlights the shortfall in the description and embeds
 * a recharge options fragment. Callers build it through newInstance, and onCreate reads that
 * Bundle back into type and need. onCreate also registers with EventBus, so a
 * RechargeCompleteEvent posted after a successful payment closes the sheet. onStart stretches the
 * window to the full screen height, and onViewCreated fills the views from type, need and the
 * account balances.
 */
package com.veldanix.points.ui.recharge

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldanix.meten.util.NumberUtils
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.databinding.FragmentRechargeDialogBinding
import com.veldanix.points.event.RechargeCompleteEvent
import com.veldanix.points.ui.recharge.config.RechargeConfigFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("ClassName")
class RechargeFragmentDialog : BottomSheetDialogFragment() {

    /**
     * Compared with RECHARGE_TYPE_COIN; any other value, including the default 0 when no arguments
     * were given, selects the diamond label, icon and balance.
     */
    private var type: Int = 0
    /**
     * Shortfall amount shown in the description; it stays 0 when the argument is absent.
     */
    private var need: Float = 0f
    private lateinit var binding: FragmentRechargeDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.points_date_picker);
        arguments?.let {
            this.type = it.getInt("type", 0)
            this.need = it.getFloat("need", 0f)
        }
        // Paired with unregister in onDestroy so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rechargeSucceed(event: RechargeCompleteEvent) {
        // Allows state loss because the event may arrive after the host has saved its state, when
        // a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window!!
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom)
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wl: WindowManager.LayoutParams = window.attributes
        // Setting the height to the screen height lets the sheet fill the display rather than
        // wrapping its content.
        wl.height = resources.displayMetrics.heightPixels
        window.attributes = wl
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRechargeDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClosed.setOnClickListener { dismissAllowingStateLoss() }


        binding.layoutHead.visibility = View.VISIBLE
        val t = if (type == RECHARGE_TYPE_COIN) {
            "金币"
        } else {
            "钻石"
        }
        val curNum = if (type == RECHARGE_TYPE_COIN) {
            PointsAccountManger.getGoldCoins()
        } else {
            PointsAccountManger.getDiamondCoins()
        }

        binding.tvTitle.text = "${t}数量不足"
        val rId = if (type == RECHARGE_TYPE_COIN) {
            R.mipmap.ic_points_coin_gold
        } else {
            R.mipmap.ic_points_coin_diamond
        }
        // setCompoundDrawables draws a drawable only within explicit bounds, so the icon is given
        // a 16dp square here before being attached after the balance text.
        val drawable = ContextCompat.getDrawable(context!!, rId)?.apply {
            val w = DensityUtils.dip2px(context, 16f)
            setBounds(0, 0, w, w)
        }
        binding.tvResidue.setCompoundDrawables(null, null, drawable, null)
        binding.tvResidue.text = NumberUtils.getNumDes(curNum)

        val target = "${NumberUtils.getNumDes(need)}${t}"
        val des = "剩余的${t}不足，请充值后再兑换礼品。\n还差${target}可兑换产品"
        // indexOf finds the amount-plus-label text inside des so the span colours just that
        // shortfall; if getNumDes(need) yields "120", target is "120" followed by the label, and
        // only those characters are coloured.
        val index = des.indexOf(target)
        binding.tvDes.text =
            SpannableString(des).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FC4C33")),
                    index,
                    index + target.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        // The child fragment shows the recharge choices for the same type; replace keeps a single
        // fragment in the container when the view is recreated.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, RechargeConfigFragment.newInstance(type, false))
            .commitAllowingStateLoss()

    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int, need: Float) =
            RechargeFragmentDialog().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putFloat("need", need)
                }
            }
    }
}
