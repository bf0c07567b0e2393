/*
 * Shows a two-column grid of quick-recharge amounts for gold coins (type 1) or diamonds (any other
 * type), plus one trailing cell for a custom amount. RechargeConfigViewModel loads the config, and
 * its LiveData states drive the MultiStateView through progress, content or error with retry. On
 * success the matching config section is chosen, its quickPays list is kept in configs, and a new
 * Adapter is attached. Tapping a preset cell computes the price from exchangeRate and calls pay,
 * which opens RechargePayActivity. Tapping the custom cell opens InputDialog with the exchange
 * rate and the maximum amount. Because config is lateinit, pay and input can only run once a
 * SUCCEED state has arrived.
 */
package com.veldanix.points.ui.recharge.config

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten.util.NumberUtils
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import com.veldanix.points.FAILURE
import com.veldanix.points.LOADING
import com.veldanix.points.R
import com.veldanix.points.SUCCEED
import com.veldanix.points.entity.recharge.RechargeConfig
import com.veldanix.points.ui.recharge.RechargePayActivity
import com.veldanix.points.ui.recharge.input.InputDialog
import java.math.BigDecimal
import java.math.MathContext

/**
 * Argument key shared by newInstance and onCreate.
 */
private const val TYPE = "rechargeType"

/**
 * 展示充值配置的fragment
 */
class RechargeConfigFragment : BaseFragment() {

    private var type: Int = 1   //1金币 其他钻石

    /**
     * Passed through to RechargePayActivity by pay.
     */
    private var toDetails = true

    /**
     * 配置
     */
    private lateinit var config: RechargeConfig

    /**
     * 快速充值列表
     */
    var configs: MutableList<Float>? = null

    private lateinit var viewModel: RechargeConfigViewModel

    private lateinit var multiStateView: MultiStateView

    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments are set, the defaults stay: type 1 and toDetails true.
        arguments?.let {
            type = it.getInt(TYPE, 1)
            toDetails = it.getBoolean("toDetails",true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recharge_config, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiStateView = view.findViewById(R.id.multiStateView)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.apply {
            // MyDivider assumes this two-column layout, where even adapter positions are in the
            // left column.
            layoutManager = GridLayoutManager(activity, 2)
            addItemDecoration(MyDivider())
        }

        viewModel = ViewModelProviders.of(this).get(RechargeConfigViewModel::class.java)
        viewModel.config.observe(this, Observer {
            when (it) {
                is LOADING -> {
                    multiStateView.showProgress()
                }
                is SUCCEED -> {
                    multiStateView.showContent()

                    // Type 1 takes goinConfig; any other value takes diamondConfig, matching the
                    // rule on the type field.
                    config = if (type == 1)
                        it.data!!.goinConfig
                    else
                        it.data!!.diamondConfig

                    configs = config.quickPays

                    // The adapter reads configs at bind time, so configs must be assigned before
                    // the adapter is attached.
                    recyclerView.adapter = Adapter()

                }
                is FAILURE -> {
                    multiStateView.showError(it.error.message.orEmpty(), View.OnClickListener {
                        // Retry shows progress at once, then reloads through the ViewModel.
                        multiStateView.showProgress()
                        viewModel.getConfig()
                    })
                }
            }
        })
        // A state the ViewModel already holds, for example after a configuration change, is
        // reused; a fetch starts only when there is no value yet or the last attempt failed.
        if (viewModel.config.value == null || viewModel.config.value is FAILURE) {
            viewModel.getConfig()
        }

        val id = if (type == 1) R.mipmap.ic_points_coin_gold else R.mipmap.ic_points_coin_diamond
        val context = requireContext()
        icon = ContextCompat.getDrawable(context, id)
        val length = DensityUtils.dip2px(context, 20f)
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is given a 20dp
        // square here.
        icon?.setBounds(0, 0, length, length)
    }

    /**
     * 调用支付
     */
    fun pay(num: Float, price: Float) {
        RechargePayActivity.quickStart(num, price, type, toDetails,requireActivity())

    }

    private var icon: Drawable? = null

    /**
     * 输入充值金额
     */
    fun input() {
        // Reads config, which is only assigned after SUCCEED; the custom cell exists only once the
        // adapter is set at that point.
        val inputDialog = InputDialog.newInstance(
            type,
            config.exchangeRate,
            config.maxAmount
        )
        inputDialog.show(childFragmentManager, "input")
    }


    inner class MyViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvNum = itemView.findViewById<TextView>(R.id.tv_num)
        private val tvMoney = itemView.findViewById<TextView>(R.id.tv_money)

        fun bind(num: Float, position: Int) {
            // Every cell shows the same type icon beside its amount.
            tvNum.setCompoundDrawables(icon, null, null, null)
            // Any non-positive amount is shown as the custom-input cell, including the -1f the
            // adapter passes for the last position.
            if (num <= 0) {
                tvNum.text = "自定义"
                tvMoney.text = "输入金额"
                itemView.setOnClickListener {
                    input()
                }
            } else {
                tvNum.text = NumberUtils.getNumDes(num)
                // The price is num divided by exchangeRate, so 100 coins at a rate of 10 gives
                // 10.0. The division is rounded to DECIMAL64 precision, so a quotient that does
                // not terminate, for example 100 / 3, still yields a value.
                val money = BigDecimal(num.toDouble()).divide(BigDecimal(config.exchangeRate.toDouble()), MathContext.DECIMAL64).toFloat()
                tvMoney.text = "￥" + NumberUtils.getNumDes(money)
                itemView.setOnClickListener {
                    // The computed price is passed on with the amount, so the pay screen receives
                    // the same value shown in the cell.
                    pay(num, money)
                }
            }
        }
    }

    inner class Adapter : RecyclerView.Adapter<MyViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MyViewHolder {
            val v = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_recharge_coin, parent, false)
            return MyViewHolder(v)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            //如果没到最后一个
            if (position < itemCount - 1) {
                // The bound above keeps the index inside configs; with 4 presets, itemCount is 5,
                // so positions 0–3 bind presets and position 4 binds the custom cell.
                holder.bind(configs!![position], position)
            } else {
                //如果是在最后一个,展示自定义输入
                holder.bind(-1f, position)
            }
        }

        override fun getItemCount(): Int {
            // A null configs list still yields one cell, the custom-input cell.
            return configs?.size?.plus(1) ?: 1
        }
    }

    inner class MyDivider : RecyclerView.ItemDecoration() {

        /**
         * Uses the fragment's context; this is resolved when MyDivider is built in onViewCreated.
         */
        val hd: Int = DensityUtils.dip2px(context, 10f)
        val wd: Int = DensityUtils.dip2px(context, 15f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = recyclerView.getChildAdapterPosition(view)
            // The left cell gets 15dp on both sides and the right cell gets 15dp on its right.
            // This gives 15dp at the left edge, between the columns and at the right edge.
            if (position % 2 == 0) {
                outRect.right = wd
                outRect.left = wd
            } else {
                outRect.right = wd
            }
            // Each cell gets half of 10dp above and below, so rows are 10dp apart and the outer
            // top and bottom get 5dp.
            outRect.bottom = hd / 2
            outRect.top = hd / 2
        }
    }

    companion object {
        /**
         * 创建一个实例
         */
        @JvmStatic
        fun newInstance(type: Int, toDetails: Boolean = true) =
            RechargeConfigFragment().apply {
                // The keys here must match those read back in onCreate.
                arguments = Bundle().apply {
                    putInt(TYPE, type)
                    putBoolean("toDetails",toDetails)
                }
            }
    }
}
