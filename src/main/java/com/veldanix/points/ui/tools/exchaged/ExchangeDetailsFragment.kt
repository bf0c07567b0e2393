/*
 * Shows the detail screen for exchanging one points tool. It reads the tool and its list position
 * from the arguments, binds them into a shared tool row, and lets the user pick a count from 1 to
 * 10, keeping the cost in expense. Confirm passes the tool and count to ExchangePresenter, which
 * calls back exchangeSucceed or exchangeFailure. On success the fragment removes itself, deducts
 * the cost from the local gold balance and posts a ToolExchangeSucceedEvent. A coin listener,
 * registered in onViewCreated and released in onDestroyView, keeps the gold label current.
 */
package com.veldanix.points.ui.tools.exchaged

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import com.veldanix.meten.BaseFragment
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.CoinsUtils
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.ToolsDescribeDialog
import com.veldanix.points.databinding.FragmentExchangeDetailsBinding
import com.veldanix.points.ds.CoinChangeListener
import com.veldanix.points.ds.CoinDataServerManger
import com.veldanix.points.entity.MyCoins
import com.veldanix.points.entity.PointsTool
import com.veldanix.points.event.ToolExchangeSucceedEvent
import com.veldanix.points.ui.CoinNotEnoughDialog
import com.veldanix.points.ui.tools.exchange.ToolsViewHolder

import org.greenrobot.eventbus.EventBus

/**
 * comment: 工具兑换 -------> 详情
 */
class ExchangeDetailsFragment : BaseFragment(), ExchangeContract.View {
    private lateinit var binding: FragmentExchangeDetailsBinding
    private var tool: PointsTool? = null
    private var position = 0

    //当前兑换数量
    private var exchangeNum = 1

    //兑换花费
    private var expense = 0
    private lateinit var presenter: ExchangeContract.Presenter
    /**
     * On enter the view slides in from one screen width to the left. On exit it slides out one
     * screen width to the right. Both run linearly over 400 ms.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return if (enter) {
            ObjectAnimator.ofFloat(
                view,
                "translationX",
                -DensityUtils.getScreenWidth(context).toFloat(),
                0f
            ).apply {
                interpolator = LinearInterpolator()
                duration = 400
            }
        } else {
            ObjectAnimator.ofFloat(
                view,
                "translationX",
                0f,
                DensityUtils.getScreenWidth(context).toFloat()
            ).apply {
                interpolator = LinearInterpolator()
                duration = 400
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys "tool" and "position" must match the ones newInstance writes; without
        // arguments, tool stays null and position stays 0.
        arguments?.let {
            tool = it.getParcelable("tool")
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentExchangeDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The constructor calls setPresenter on this fragment, so the presenter field is set here
        // and the return value is not needed; btnConfirm and onDestroyView both depend on it.
        ExchangePresenter(this)
        binding.btnBack.setOnClickListener() {
            // commitAllowingStateLoss lets the removal go ahead even if the state has already been
            // saved.
            fragmentManager?.beginTransaction()?.remove(this@ExchangeDetailsFragment)
                ?.commitAllowingStateLoss()
        }
        binding.tvGoldNun.text = "x " + CoinsUtils.getNumDes(PointsAccountManger.getUserInfo().goldCoins)
        val root = binding.root.findViewById<View>(R.id.layout_tool)
        val toolsViewHolder = ToolsViewHolder(root)
        // The shared row's own button is hidden because this screen uses btnConfirm instead.
        toolsViewHolder.btn.visibility = View.GONE
        toolsViewHolder.ivQ.setOnClickListener() {
            tool?.run {
                val toolsDescribeDialog = ToolsDescribeDialog.newInstance(propName, propDesc)
                toolsDescribeDialog.show(childFragmentManager, "des")
            }
        }
        // With a null tool the row is not bound and calculate is skipped, so expense stays 0.
        tool?.let {
            toolsViewHolder.bindData(it, position)
            // An amountType of 1 picks the silver icon and 2 the gold icon; any other value falls
            // back to diamond.
            val iconRes = when (it.amountType) {
                1 -> R.mipmap.ic_points_coin_silver
                2 -> R.mipmap.ic_points_coin_gold
                else -> R.mipmap.ic_points_coin_diamond
            }
            binding.ivCoin.setImageResource(iconRes)
            //初始计算花费
            calculate()
        }
        binding.tvValue.text = exchangeNum.toString()
        binding.btnMinus.setOnClickListener() {
            exchangeNum--
            if (exchangeNum <= 1) {
                exchangeNum = 1
            }
            binding.tvValue.text = exchangeNum.toString()
            calculate()
        }
        binding.btnPlus.setOnClickListener() {
            exchangeNum++
            if (exchangeNum > 10) {
                exchangeNum = 10
                showToast("每次兑换最多10个")
            }
            binding.tvValue.text = exchangeNum.toString()
            calculate()
        }
        binding.btnConfirm.setOnClickListener() {
            showProgressDialog("兑换中...")
            presenter.exchange(tool, exchangeNum)
        }

        // This must be balanced by the unRegister call in onDestroyView, or the manager keeps
        // calling a listener that writes to a destroyed binding.
        CoinDataServerManger.get().register(onCoinChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CoinDataServerManger.get().unRegister(onCoinChangeListener)
        // Detaches the presenter and cancels its request, so a late result cannot reach this
        // fragment after its views are gone.
        presenter.onDestroy()
    }

    private fun calculate() {
        tool?.run {
            // Recomputed after every count change, so it always matches the shown count; for
            // example, amount 50 with a count of 3 gives 150.
            expense = amount * exchangeNum
            binding.tvExpense.text = "x$expense"

        }
    }

    private val onCoinChangeListener: CoinChangeListener = object : CoinChangeListener {
        override fun change(value: MyCoins) {
            binding.tvGoldNun.text = CoinsUtils.getNumDes(value.goldCoins)
            binding.tvGoldNun.setText("x " + CoinsUtils.getNumDes(value.goldCoins))
        }
    }


    override fun exchangeSucceed() {
        hideProgressDialog()
        fragmentManager?.beginTransaction()?.remove(this)
            ?.commitAllowingStateLoss()
        // Deducts the last computed expense from the locally held gold before syncing, then
        // notifies other screens through EventBus.
        CoinDataServerManger.get().consumeGold(expense.toFloat())
        CoinDataServerManger.get().sync()
        EventBus.getDefault().post(ToolExchangeSucceedEvent())

    }

    override fun exchangeFailure(code: Int, msg: String?) {
        hideProgressDialog()
        if (code == 3) {
            //金币不足
            fragmentManager?.let {
                // Only a failure code of 3 opens this dialog; every other code shows the server
                // message as a toast.
                val coinNotEnoughDialog = CoinNotEnoughDialog.newInstance(3)
                coinNotEnoughDialog.show(it, "dd")
            }
        } else {
            showToast(msg)
        }
    }

    override fun setPresenter(presenter: ExchangeContract.Presenter) {
        this.presenter = presenter
    }

    companion object {
        /**
         * Packs the tool and its position under the keys that onCreate reads back.
         */
        fun newInstance(value: PointsTool, position: Int): ExchangeDetailsFragment {
            val fragment = ExchangeDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable("tool", value)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }


}
