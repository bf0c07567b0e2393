/*
 * Runs a checkout screen for one goods item: it shows the item's image, name and price in coins
 * and/or yuan, lets the user pick a quantity and a delivery mode, and then creates an order
 * through the presenter. When the item has no yuan part, the order button asks the presenter to
 * create the order directly. Otherwise it opens a PayWayFragment, and that fragment's choice comes
 * back through payWay. Presenter results return through the View callbacks (showAddress,
 * createOrderSucceed/Failure, paySucceed/payFailure). Address edits made elsewhere arrive as
 * AddressEvents while the fragment is registered, between onViewCreated and onDestroyView.
 */
package com.veldanix.points.ui.goods.settlement

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.GlideApp
import com.veldanix.meten.TwoCouple
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.CoinsUtils
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.databinding.FragmentGoodsSettlementBinding
import com.veldanix.points.ds.CoinDataServerManger
import com.veldanix.points.entity.Address
import com.veldanix.points.entity.goods.CreateOrder
import com.veldanix.points.entity.goods.Goods
import com.veldanix.points.event.AddressEvent
import com.veldanix.points.saNameDes
import com.veldanix.points.getThirdPayAmountDes
import com.veldanix.points.thirdPayAmountDes
import com.veldanix.points.getWalletPayAmountDes
import com.veldanix.points.walletPayAmountDes
import com.veldanix.points.ui.PointPublicActivity
import com.veldanix.points.ui.goods.pay.PayWayFragment
import com.veldanix.points.ui.recharge.RechargeFragmentDialog

import java.math.BigDecimal

import kotlin.math.max
import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettlementFragment : BaseFragment(), SettlementChangeContract.View, PayWayFragment.OnPayWayListener {
    /**
     * Stays null until showAddress or an AddressEvent sets it. A null value blocks ordering when
     * delivery is by address (deliverWay 3).
     */
    private var address: Address? = null

    /**
     * Assigned in onCreateView; every later use assumes the view has already been inflated.
     */
    lateinit var binding: FragmentGoodsSettlementBinding

    /**
     * Read from the arguments in onCreate; qty is overwritten with goodsNum on each order click.
     */
    private lateinit var goods: Goods

    /**
     * Set only by createOrderSucceed; paySucceed and payFailure dereference it with !!, so they
     * need a successful create first.
     */
    private var order: CreateOrder? = null

    /**
     * Assigned only in setPresenter. The SettlementChangePresenter built in onViewCreated is not
     * stored here, so presenter calls depend on setPresenter having run before them.
     */
    private lateinit var presenter: SettlementChangeContract.Presenter

    /**
     * Kept within 1..maxNum by the minus/plus buttons and the text watcher.
     */
    var goodsNum = 1

    var maxNum = 1

    companion object {
        /**
         * Stores the goods under the "goods" key, which is the key onCreate reads back.
         */
        fun newInstance(goods: Goods): Fragment {
            val fragment = SettlementFragment()
            val bundle = Bundle().apply {
                putParcelable("goods", goods)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the key is absent; if there are no arguments at all, goods stays
            // uninitialized and the first access throws.
            goods = it.getParcelable("goods")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGoodsSettlementBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SettlementChangePresenter(this)
        EventBus.getDefault().register(this)
        binding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        GlideApp.with(this)
            .load(goods.productImageUrl)
            .placeholder(R.drawable.image_goods_placeholder)
            .error(R.drawable.image_goods_placeholder)
            .fallback(R.drawable.image_goods_placeholder)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtils.dip2px(context, 6f))))
            .into(binding.ivPic)
        binding.tvName.text = goods.productName
        // Clamped so the quantity range is never empty; for example, a purchasingMaxNum of 0 gives
        // maxNum 1, so the quantity stays fixed at 1.
        maxNum = max(1, goods.purchasingMaxNum)
        // The casts below treat valueA as the coin name and valueB as the coin icon.
        val coinDes: TwoCouple<*, *> = CoinsUtils.getCoinDes(context, goods.amountType)
        val dip2px = DensityUtils.dip2px(context, 22f)
        val coinUnit = coinDes.valueB as Drawable?
        val coinString = coinDes.valueA as String?
        if (coinUnit != null && goods.walletPayAmount > 0f) {
            binding.layoutPayCoin.visibility = View.VISIBLE
            // setCompoundDrawables draws using the drawable's own bounds, so without this 22dp
            // square the icon would not size correctly.
            coinUnit.setBounds(0, 0, dip2px, dip2px)
            binding.tvPrice.setCompoundDrawables(coinUnit, null, null, null)
            binding.tvPrice.text = "${goods.walletPayAmountDes}$coinString"
            // With both parts set, the text reads as "<coins><coin name>+<yuan>元".
            binding.tvTotalPay.text =
                if (goods.thirdPayAmount > 0f) "${goods.walletPayAmountDes}${coinString}+${goods.thirdPayAmountDes}元" else "${goods.walletPayAmountDes}${coinString}"
        } else {
            binding.layoutPayCoin.visibility = View.GONE
            binding.tvTotalPay.text = "${goods.thirdPayAmountDes}元"
        }
        if (goods.thirdPayAmount > 0) {
            binding.layoutMoney.visibility = View.VISIBLE
            binding.tvMoneyPrice.text = "￥${goods.thirdPayAmountDes}"
        } else {
            binding.layoutMoney.visibility = View.GONE
        }
        // Virtual goods need no address, so the address is not fetched. For physical goods, the
        // progress dialog is dismissed by showAddress or getAddressFailure.
        if (goods.isVirtualProduct) {
            binding.layoutAddress.visibility = View.GONE
        } else {
            binding.layoutAddress.visibility = View.VISIBLE
            showProgressDialog("获取收货地址...")
            presenter.getAddress()
        }
        binding.btnOrder.setOnClickListener {
            // The delivery mode is read at click time, so the current checkbox state applies.
            val deliverWay = getDeliverWay()
            // Must run before createOrder or the PayWayFragment amount, both of which use
            // goods.qty.
            goods.qty = goodsNum
            if (deliverWay == 3 && address == null) {
                hideProgressDialog()
                showToast("地址未填写")
                return@setOnClickListener
            }
            // A purely coin-priced item goes straight to order creation, with amountType mapped
            // 1→1, 2→2 and anything else to 3.
            if (goods.thirdPayAmount <= 0) {
                showProgressDialog("支付中....")
                val purchasePlatform = when (goods.amountType) {
                    1 -> 1
                    2 -> 2
                    else -> 3
                }
                presenter.createOrder(
                    deliverWay,
                    purchasePlatform,
                    goods,
                    if (goods.isVirtualProduct) -1 else address?.userAddressId ?: -1
                )
            } else {
                // The amount passed is the yuan total for the whole quantity; for example, 9.9 per
                // item × 2 gives 19.8.
                childFragmentManager.beginTransaction().add(
                    R.id.fragment_content,
                    PayWayFragment.newInstance(goods.thirdPayAmount * goods.qty)
                )
                    .commitAllowingStateLoss()
            }
        }
        binding.ivEdit.setOnClickListener {
            activity?.let { it1 ->
                PointPublicActivity.startAddress(it1, address)
            }
        }
        // The cursor is placed at the end so typed digits append to the shown number.
        binding.tvValue.setText(goodsNum.toString())
        binding.tvValue.setSelection(binding.tvValue.length())
        binding.btnMinus.setOnClickListener {
            // Decrements first, then clamps: 1 → 0 → max(1, 0) = 1. The setText fires the watcher,
            // which refreshes the total.
            goodsNum = max(1, --goodsNum)
            binding.tvValue.setText(goodsNum.toString())
        }
        binding.btnPlus.setOnClickListener {
            // Clamps after incrementing; for example, with maxNum 3, a goodsNum of 3 becomes 4 and
            // then 3.
            goodsNum = min(maxNum, ++goodsNum)
            binding.tvValue.setText(goodsNum.toString())
        }
        // Out-of-range input is rewritten with setText. That re-enters afterTextChanged with the
        // clamped value, which then takes the else branch and calls updateTotal.
        binding.tvValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    try {
                        // Empty or non-numeric text throws here, and goodsNum keeps its previous
                        // value.
                        val num = Integer.parseInt(s.toString())
                        when {
                            num < 1 -> {
                                goodsNum = 1
                                binding.tvValue.setText(goodsNum.toString())
                            }
                            num > maxNum -> {
                                goodsNum = maxNum
                                binding.tvValue.setText(goodsNum.toString())
                            }
                            else -> {
                                goodsNum = num
                                updateTotal()
                            }
                        }
                        binding.tvValue.setSelection(binding.tvValue.length())
                    } catch (e: NumberFormatException) {
                        // non-numeric input is ignored
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        val userInfo = PointsAccountManger.getUserInfo()
        // Without an SA name, the SA option is hidden and address delivery is forced.
        if (TextUtils.isEmpty(userInfo.saCName) && TextUtils.isEmpty(userInfo.saEName)) {
            binding.cbSa.visibility = View.GONE
            binding.layoutSa.visibility = View.GONE
            binding.cbAddress.isChecked = true
            binding.layoutChildAddress.visibility = View.VISIBLE
        } else {
            binding.tvSa.text = "SA：${userInfo.saNameDes}\b\b${userInfo.saMobile}"
            // When an SA exists, SA pickup is the default selection.
            takeBySa()
            binding.cbSa.setOnClickListener {
                // CheckedTextView does not toggle itself on click, so isChecked is the state
                // before the click, and clicking the option that is already selected changes
                // nothing.
                if (!binding.cbSa.isChecked) {
                    takeBySa()
                }

            }
            binding.cbAddress.setOnClickListener {
                if (!binding.cbAddress.isChecked) {
                    takeByAddress()
                }
            }
        }
    }

    /**
     * Rebuilds the total text for goodsNum using the quantity-aware descriptors, in the same
     * layouts onViewCreated uses.
     */
    fun updateTotal() {
        val coinName = CoinsUtils.getCoinName(goods.amountType)
        if (goods.walletPayAmount > 0f) {
            binding.tvTotalPay.text =
                if (goods.thirdPayAmount > 0f) "${goods.getWalletPayAmountDes(goodsNum)}${coinName}+${goods.getThirdPayAmountDes(goodsNum)}元" else "${goods.getWalletPayAmountDes(goodsNum)}${coinName}"
        } else {
            binding.tvTotalPay.text = "${goods.getThirdPayAmountDes(goodsNum)}元"
        }
    }

    /**
     * Keeps the two delivery checkboxes mutually exclusive and shows only the SA panel.
     */
    fun takeBySa() {
        binding.cbAddress.isChecked = false
        binding.cbSa.isChecked = true
        binding.layoutChildAddress.visibility = View.GONE
        binding.layoutSa.visibility = View.VISIBLE
    }

    /**
     * Does not hide layoutSa; only the checkboxes and the address panel change.
     */
    fun takeByAddress() {
        binding.cbAddress.isChecked = true
        binding.cbSa.isChecked = false
        binding.layoutChildAddress.visibility = View.VISIBLE
    }

    /**
     * Maps the chosen pay way (1→5, else 4) into the same argument slot that the direct path fills
     * with purchasePlatform.
     */
    override fun payWay(value: Int) {
        val payWayDes =
            if (value == 1) 5 else 4
        showProgressDialog("支付中....")
        val deliverWay = getDeliverWay()
        presenter.createOrder(
            deliverWay,
            payWayDes,
            goods,
            if (goods.isVirtualProduct) -1 else address?.userAddressId ?: -1
        )
    }

    /**
     * Returns 2 for virtual goods, 1 for SA pickup and 3 for address delivery. The view!! throws
     * if it is called after the view is gone.
     */
    private fun getDeliverWay(): Int {
        return if (goods.isVirtualProduct) {
            2
        } else {
            if (view!!.findViewById<CheckedTextView>(R.id.cb_sa).isChecked) 1 else 3
        }
    }

    /**
     * Pairs with the setup in onViewCreated; the EventBus unregister matches the register call
     * there.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addressEvent(even: AddressEvent) {
        binding.layoutAddress.visibility = View.VISIBLE
        showAddress(even.address)
    }

    override fun createOrderSucceed(order: CreateOrder) {
        hideProgressDialog()
        this.order = order
    }

    override fun createOrderFailure(code: Int, string: String) {
        hideProgressDialog()
        // Code 3 is handled as a coin shortfall: the dialog is offered the gap between the total
        // and the balance. For example, 100 per item × 2 with a balance of 150 gives 50. Amount
        // types other than 2 and 3 show nothing.
        if (code == 3) {
            val price = BigDecimal(goods.walletPayAmount.toDouble()) * BigDecimal(goodsNum)
            when (goods.amountType) {
                2 -> {
                    val insufficientPrice =
                        price.subtract(BigDecimal(PointsAccountManger.getGoldCoins().toDouble())).toFloat()
                    RechargeFragmentDialog.newInstance(1, insufficientPrice)
                        .show(fragmentManager!!, "recharge")
                }
                3 -> {
                    val insufficientPrice =
                        price.subtract(BigDecimal(PointsAccountManger.getDiamondCoins().toDouble())).toFloat()
                    RechargeFragmentDialog.newInstance(2, insufficientPrice)
                        .show(fragmentManager!!, "recharge")
                }
            }
        } else {
            showToast(string)
        }
    }

    /**
     * Stores the result even when it is null, so a later order click sees the missing address.
     */
    override fun showAddress(result: Address?) {
        address = result
        hideProgressDialog()
        binding.layoutAddress.visibility = View.VISIBLE
        if (result == null) {
            binding.tvMailName.text = "请填写收货地址"
            binding.tvAddress.visibility = View.GONE
            // With no address, the prompt itself opens the address screen.
            binding.tvMailName.setOnClickListener {
                activity?.let { it1 ->
                    PointPublicActivity.startAddress(it1, address)
                }
            }
        } else {
            binding.tvAddress.text = "${result.province}${result.city}${result.area}${result.addressDetail}"
            binding.tvAddress.visibility = View.VISIBLE
            val str = "收件人：${result.name} "
            val mobile = result.mobile
            val ssb = SpannableStringBuilder(str + mobile)
            // Colors only the mobile part, the span from str.length to the end.
            ssb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.text_normal
                    )
                ),
                str.length,
                str.length + mobile.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvMailName.text = ssb
        }
    }

    override fun getAddressFailure(result: String) {
        hideProgressDialog()
        showToast("获取地址失败")
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    override val myActivity: Activity get() {
        return activity!!
    }

    override fun paySucceed() {
        // Deducts walletPayAmount × goodsNum from the local gold or diamond balance, then syncs.
        // It uses goodsNum as it is at payment time.
        if (goods.walletPayAmount > 0) {
            when (goods.amountType) {
                2 -> {
                    val server = CoinDataServerManger.get()
                    server.consumeGold(goods.walletPayAmount * goodsNum)
                    CoinDataServerManger.get().sync()
                }
                3 -> {
                    val server = CoinDataServerManger.get()
                    server.consumeDiamond(goods.walletPayAmount * goodsNum)
                    CoinDataServerManger.get().sync()
                }
            }
        }
        hideProgressDialog()
        showToast("支付成功")
        activity?.let {
            PayCompleteDialog.newInstance(
                goods.productName,
                true,
                order!!.orderId,
                goods.isVirtualProduct
            )
                .show(fragmentManager!!, "pay")
        }

    }

    override fun payFailure(msg: String) {
        hideProgressDialog()
        showToast(msg)
        activity?.let {
            // Shows the same completion dialog as paySucceed, but with the success flag false.
            PayCompleteDialog.newInstance(
                goods.productName,
                false,
                order!!.orderId,
                goods.isVirtualProduct
            )
                .show(fragmentManager!!, "pay")
        }
    }

    override fun setPresenter(presenter: SettlementChangeContract.Presenter) {
        this.presenter = presenter
    }
}
