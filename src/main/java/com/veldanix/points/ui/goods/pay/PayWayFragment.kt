/*
 * Shows an order price with two payment-method buttons and reports the chosen method to the host
 * activity or parent fragment through OnPayWayListener. The price and a toolbar flag come in as
 * arguments from the factory methods. With the toolbar shown, tapping it or paying removes the
 * fragment; without it, the host must remove the fragment itself.
 */
package com.veldanix.points.ui.goods.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldanix.meten.BaseFragment
import com.veldanix.points.databinding.FragmentPayWayBinding

class PayWayFragment : BaseFragment() {
    interface OnPayWayListener {
        fun payWay(way: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(price: Float): PayWayFragment {
            return PayWayFragment().apply {
                arguments = Bundle().apply {
                    putFloat("price", price)
                }
            }
        }
        /**
         * Like newInstance but hides the toolbar, so the fragment no longer removes itself after a
         * pay tap.
         */
        fun newInstance2(price: Float): PayWayFragment {
            return PayWayFragment().apply {
                arguments = Bundle().apply {
                    putFloat("price", price)
                    putBoolean("toolbar", false)
                }
            }
        }
    }

    private var listener: OnPayWayListener? = null
    private lateinit var binding: FragmentPayWayBinding
    private var price: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context
        val parentFragment = parentFragment
        // The host context takes priority over the parent fragment; if neither implements the
        // interface, pay taps report nothing.
        if (context is OnPayWayListener) listener = context
        else if (parentFragment != null && parentFragment is OnPayWayListener) listener = parentFragment
        price = arguments?.getFloat("price") ?: 0f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPayWayBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing flag defaults to true, so newInstance shows the toolbar.
        val showToolBar = arguments?.getBoolean("toolbar", true)
        if (showToolBar == true) {
            binding.toolbar.setOnClickListener {
                fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            }
        } else {
            binding.toolbar.visibility = View.GONE
        }
        var price = this.price.toString()
        // Whole amounts drop the fraction: 12.0 shows as 12, while 12.5 stays 12.5.
        if (this.price - this.price.toInt() == 0f) price = this.price.toInt().toString()
        binding.tvPrice.text = "￥$price"
        // The disabled button marks the current choice, and tapping one button re-enables the
        // other.
        binding.btnAli.setOnClickListener {
            binding.btnAli.isEnabled = false
            binding.btnWechat.isEnabled = true
        }
        binding.btnWechat.setOnClickListener {
            binding.btnWechat.isEnabled = false
            binding.btnAli.isEnabled = true
        }
        binding.btnPay.setOnClickListener {
            // Before any tap both buttons are enabled, so the default choice is WeChat.
            val payWay = if (binding.btnAli.isEnabled) PAY_WAT_WECHAT else PAY_WAY_ALI
            listener?.payWay(payWay)
            if (showToolBar == true) {
                fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            }
        }
    }
}
