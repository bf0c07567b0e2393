/*
 * Shows one goods order, loaded by its id, and lets an unpaid order be paid. onViewCreated asks
 * the presenter for the order, which answers through getSucceed or getFailure. getSucceed fills
 * the layout, picks panels first by order status and then by delivery way, and for status 1 starts
 * a payment countdown. Payment goes to presenter.submit, either at once or after PayWayFragment
 * reports a choice through payWay; the submit and pay callbacks then hide the progress dialog,
 * show errors or reload. The last loaded orderDetails and countDownTimer are shared by all these
 * callbacks.
 */
package com.veldanix.points.ui.goods.order.details

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.GlideApp
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.CoinsUtils
import com.veldanix.points.R
import com.veldanix.points.databinding.FragmentOrderDetailsBinding
import com.veldanix.points.ds.CoinDataServerManger
import com.veldanix.points.entity.goods.CreateOrder
import com.veldanix.points.entity.goods.OrderDetails
import com.veldanix.points.event.OrderPayCompleteEvent
import com.veldanix.points.saNameDes
import com.veldanix.points.thirdPayAmountDes
import com.veldanix.points.ui.CoinNotEnoughDialog
import com.veldanix.points.ui.goods.pay.PayWayFragment
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus

class OrderDetailsFragment : BaseFragment(), OrderDetailsContract.View, PayWayFragment.OnPayWayListener {
    private lateinit var binding: FragmentOrderDetailsBinding

    private lateinit var presenter: OrderDetailsContract.Presenter
    /**
     * Read from the arguments in onCreate and stays 0 if none were set; every presenter.get call
     * in this class uses it.
     */
    private var orderId = 0
    private var isVirtual = false
    private lateinit var multiStateHelper: MultiStateHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            orderId = bundle.getInt("orderId")
            isVirtual = bundle.getBoolean("isVirtual")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOrderDetailsBinding.inflate(inflater)
        multiStateHelper = MultiStateHelper(binding.multiStateView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The created object is not kept here; presenter is only assigned in setPresenter, which
        // must have run before the presenter calls below.
        OrderDetailsPresenter(this)
        binding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        binding.btnPay.setOnClickListener {
            // Needs orderDetails from a successful getSucceed. When nothing is left to pay outside
            // the wallet, the order is submitted with its own paymentMethod; otherwise the user
            // first picks a way in PayWayFragment, which answers through payWay.
            if (orderDetails.thirdPayAmount <= 0) {
                showProgressDialog("支付中")
                presenter.submit(orderDetails.orderId, orderDetails.paymentMethod)
            } else {
                // commitAllowingStateLoss lets the transaction run even after the fragment state
                // is saved, where commit would throw.
                childFragmentManager.beginTransaction().replace(R.id.fragment_content, PayWayFragment.newInstance(orderDetails.thirdPayAmount)).commitAllowingStateLoss()
            }
        }
        multiStateHelper.showProgress()
        presenter.get(orderId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so onTick and onFinish cannot touch the binding after the view is gone.
        countDownTimer?.cancel()
        presenter.onDestroy()
    }

    override val myActivity: Activity get() {
        // Throws if the fragment is not attached to an activity.
        return activity!!
    }

    /**
     * Set only in getSucceed, and read by the pay button, submitFailure, payWay and paySucceed, so
     * those need a successful load first.
     */
    private lateinit var orderDetails: OrderDetails

    override fun getSucceed(result: OrderDetails) {
        orderDetails = result
        multiStateHelper.showContent()
        GlideApp.with(binding.ivPic)
            .load(result.productImageUrl)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .fallback(R.drawable.image_placeholder)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtils.dip2px(context, 3f))))
            .into(binding.ivPic)
        binding.tvGoodsName.text = result.productName
        binding.tvGoodsNum.text = "x${result.qty}"
        binding.tvTime.text = result.createTime
        binding.tvMarketPrice.text = "${result.thirdPayAmountDes}元"
        binding.tvPayWay.text = result.getPaymentMethodDesc()
        binding.tvNumber.text = result.orderNumber

        // With walletPayAmount 100 and thirdPayAmount 20, both price fields read as the wallet
        // amount, the coin text, "+", the 20 and 元; with no wallet part, only the third-party
        // amount and 元 are shown.
        if (result.walletPayAmount > 0) {
            val twoCouple = CoinsUtils.getCoinDes(context, result.amountType)
            val drawable = twoCouple.valueB
            val des = twoCouple.valueA
            // setCompoundDrawables draws the drawable with its current bounds, so without this it
            // would have no size; here it is 22dp square.
            drawable?.setBounds(0, 0, DensityUtils.dip2px(context, 22f), DensityUtils.dip2px(context, 22f))
            binding.tvPay.setCompoundDrawables(drawable, null, null, null)
            val text = if (result.thirdPayAmount > 0)
                "${CoinsUtils.getNumDes(result.walletPayAmount)}${des}+${CoinsUtils.getNumDes(result.thirdPayAmount)}元"
            else
                "${CoinsUtils.getNumDes(result.walletPayAmount)}${des}"
            binding.tvPay.text = text
            binding.tvTotalPay.text = text
        } else {
            val s = "${CoinsUtils.getNumDes(result.thirdPayAmount)}元"
            binding.tvPay.text = s
            binding.tvTotalPay.text = s
        }

        // Hidden by default on each load; only status 1 shows it again.
        binding.tvPayTip.hide()

        binding.tvTitle.text = "订单详情"
        // A reload must not leave an earlier countdown running, for example once the order is no
        // longer unpaid.
        countDownTimer?.cancel()
        when (result.orderStatus) {
            1 -> {
                binding.tvLogisticsState.text = "未支付"
                binding.tvLogisticsState.setTextColor(Color.parseColor("#FF8300"))

                binding.layoutPay.show()
                binding.layoutLogistics.hide()

                binding.layoutTip.show()
                binding.tvStatesText.show()
                binding.tvStatesText.text = "支付剩余时间"
                binding.tvCountDown.show()
                binding.tvPayTip.show()
                binding.tvTitle.text = "确认兑换"

                // Only status 1 starts a timer.
                payCountDown(result)
            }
            2 -> {
                binding.tvLogisticsState.text = "已支付"
                binding.tvLogisticsState.setTextColor(Color.BLACK)
                binding.layoutLogistics.show()
                binding.layoutLogistics.show()
                binding.layoutTip.hide()
                binding.layoutPay.hide()
            }

            3 -> {
                binding.tvLogisticsState.text = "已发货"
                binding.tvLogisticsState.setTextColor(Color.parseColor("#999999"))
                binding.layoutTip.hide()
                binding.layoutLogistics.show()
                binding.layoutPay.hide()
            }
            // Status 5 uses the same closed layout that the countdown shows when it runs out.
            5 -> {
                binding.tvLogisticsState.text = "已关闭"
                binding.tvLogisticsState.setTextColor(Color.RED)
                orderClosed()
            }

            else -> {
                binding.tvLogisticsState.text = "交易完成"
                binding.tvLogisticsState.setTextColor(Color.BLACK)
                binding.layoutLogistics.show()
                binding.layoutTip.hide()
                binding.layoutPay.hide()
            }
        }

        // Runs after the status block, so it wins on layoutLogistics: with delivery way 1 or 2 the
        // logistics panel is hidden even when the status showed it.
        when (result.deliveryWay) {
            1 -> {
                binding.layoutSa.show()
                binding.layoutLogistics.hide()
                binding.layoutAddress.hide()
                // The name and mobile are joined by two backspace characters.
                binding.tvSa.text = "${orderDetails.saNameDes}\b\b${orderDetails.saMobile}"
                binding.tvFreight.text = "SA代领"
            }
            2 -> {
                binding.tvFreight.text = "自动发放"
                binding.layoutSa.hide()
                binding.layoutLogistics.hide()
                binding.layoutAddress.hide()
            }
            else -> {
                binding.tvFreight.text = "到付"
                binding.layoutSa.hide()
                binding.layoutLogistics.show()
                binding.tvLogisticsInfo.text = "${result.expressCompany} ${result.expressNumber}"
                // INVISIBLE keeps the button's space in the layout, while hide() would remove it.
                if (TextUtils.isEmpty(result.expressNumber)) {
                    binding.btnCopy.visibility = View.INVISIBLE
                } else {
                    binding.btnCopy.show()
                }
                // The listener is set again on each load and copies the express number of the
                // order it was set with.
                binding.btnCopy.setOnClickListener {
                    val manager: ClipboardManager? =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clipData = ClipData.newPlainText("Label", result.expressNumber)
                    manager?.setPrimaryClip(clipData)
                    showToast("复制成功")
                }
                binding.tvMailName.text = "${result.deliveryName} ${result.deliveryPhone}"
                binding.tvMailAddress.text = result.deliveryAddress
            }
        }
    }

    /**
     * Shared by status 5 and the end of the payment countdown; it swaps the tip panel to the
     * closed text, background and icon.
     */
    private fun orderClosed() {
        binding.layoutPay.hide()
        binding.layoutTip.show()
        binding.layoutLogistics.hide()
        binding.tvTipTitle.text = "交易关闭"
        binding.tvCountDown.text = "订单超时未支付"
        binding.tvStatesText.hide()
        binding.layoutTip.setBackgroundColor(resources.getColor(R.color.k2))
        binding.icon.setImageResource(R.drawable.ic_red_closed)
    }

    var countDownTimer: CountDownTimer? = null
    /**
     * Formats the remaining milliseconds as minutes and seconds in UTC, so 125000 ms shows 02:05;
     * hours are not shown, so 3725000 ms shows 02:05 as well.
     */
    var dateFormat = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    private fun payCountDown(result: OrderDetails) {
        // Negative once the deadline has passed; CountDownTimer then calls onFinish at start, so
        // the closed layout shows at once.
        val millisUntilFinished = (result.unPaidOverdueTimetamp - System.currentTimeMillis())

        countDownTimer?.cancel()
        // Ticks once per second, each time writing the remaining time into tvCountDown.
        countDownTimer = object : CountDownTimer(millisUntilFinished, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvCountDown.text = dateFormat.format(millisUntilFinished)
            }

            override fun onFinish() {
                orderClosed()
            }
        }.start()
    }

    override fun getFailure(msg: String) {
        // The error view's retry shows the progress state again and repeats the same request.
        multiStateHelper.showErrorState(msg) {
            multiStateHelper.showProgress()
            presenter.get(orderId)
        }
    }

    override fun submitSucceed(order: CreateOrder) {
        // Only hides the dialog; the page is not reloaded here.
        hideProgressDialog()
    }

    override fun submitFailure(code: Int, msg: String) {
        hideProgressDialog()
        // Code 3 opens CoinNotEnoughDialog, with amount type 1, 2 and 3 passed on as 2, 3 and 1;
        // any other amount type shows nothing. Every other code shows the server message.
        when (code) {
            3 -> {
                when (orderDetails.amountType) {
                    1 -> {
                        CoinNotEnoughDialog.newInstance(2).show(childFragmentManager, "")
                    }
                    2 -> {
                        CoinNotEnoughDialog.newInstance(3).show(childFragmentManager, "")
                    }
                    3 -> {
                        CoinNotEnoughDialog.newInstance(1).show(childFragmentManager, "")
                    }
                }
            }
            else -> {
                showToast(msg)
            }
        }
    }

    override fun payWay(value: Int) {
        showProgressDialog("支付中")
        // A choice of 1 is submitted as way 5 and any other value as way 4.
        val way = if (value == 1) 5 else 4
        presenter.submit(orderDetails.orderId, way)
    }

    override fun paySucceed() {
        // Reloads the order so the page shows its new status.
        multiStateHelper.showProgress("订单重新刷新中...")
        presenter.get(orderId)

        // Takes the wallet part off the local gold or diamond balance for amount types 2 and 3 and
        // syncs it; amount type 1 is not changed here.
        if (orderDetails.walletPayAmount > 0) {
            when (orderDetails.amountType) {
                2 -> {
                    CoinDataServerManger.get().consumeGold(orderDetails.walletPayAmount)
                    CoinDataServerManger.get().sync()
                }
                3 -> {
                    CoinDataServerManger.get().consumeDiamond(orderDetails.walletPayAmount)
                    CoinDataServerManger.get().sync()
                }
            }
        }
        // Posted with this fragment's orderId after every successful payment.
        EventBus.getDefault().post(OrderPayCompleteEvent(orderId))

    }

    override fun payFailure(msg: String) {
        hideProgressDialog()
        showToast(msg)
    }

    override fun setPresenter(presenter: OrderDetailsContract.Presenter) {
        this.presenter = presenter
    }

    companion object {
        @JvmStatic
        fun newInstance(orderId: Int, isVirtual: Boolean) = OrderDetailsFragment().apply {
            arguments = Bundle().apply {
                putInt("orderId", orderId)
                putBoolean("isVirtual", isVirtual)
            }
        }
    }
}

/**
 * File-private helpers: show makes a view VISIBLE, while hide sets GONE, which removes the view
 * from layout instead of only hiding it.
 */
private fun View.show() {
    visibility = View.VISIBLE
}

private fun View.hide() {
    visibility = View.GONE
}
