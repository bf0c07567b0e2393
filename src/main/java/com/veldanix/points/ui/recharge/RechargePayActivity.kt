/*
 * Runs the payment for a coin or diamond recharge. quickStart passes the amount, price, type and a
 * flag as Intent extras, onCreate shows a PayWayFragment for the price, and the fragment's payWay
 * callback asks RechargePayViewModel to start the order. Alipay results come back through the
 * aliPay observer. For WeChat, the order's PayReq goes to the WeChat SDK, and the outcome arrives
 * later as a WechatPayEvent. Both success paths meet in paySucceed, which credits the local
 * balance, syncs, posts RechargeCompleteEvent so open recharge dialogs close, opens the success
 * screen and finishes.
 */
package com.veldanix.points.ui.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.veldanix.meten.BaseActivity
import com.veldanix.points.DataWrap
import com.veldanix.points.FAILURE
import com.veldanix.points.LOADING
import com.veldanix.points.R
import com.veldanix.points.SUCCEED
import com.veldanix.points.ds.CoinDataServerManger
import com.veldanix.points.event.RechargeCompleteEvent
import com.veldanix.points.event.WechatPayEvent
import com.veldanix.points.ui.goods.pay.PayWayFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargePayActivity : BaseActivity(), PayWayFragment.OnPayWayListener {

    companion object {
        /**
         * toDetails is passed on unchanged to RechargeSucceedActivity.
         */
        fun quickStart(num: Float, price: Float, type: Int, toDetails: Boolean = true, context: Context) {
            Intent().apply {
                putExtra("price", price)
                putExtra("type", type)
                putExtra("num", num)
                putExtra("toDetails", toDetails)
                setClass(context, RechargePayActivity::class.java)
            }.also { context.startActivity(it) }
        }
    }

    /**
     * Delegates.notNull throws if these are read before onCreate assigns them from the extras.
     */
    private var type: Int by Delegates.notNull()
    private var price: Float by Delegates.notNull()
    private var num: Float by Delegates.notNull()
    private var toDetails = true
    private lateinit var viewModel: RechargePayViewModel

    //微信启动类
    private lateinit var mIwxapi: IWXAPI


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_payctivity)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        this.price = intent.getFloatExtra("price", 0f)
        this.num = intent.getFloatExtra("num", 0f)
        this.toDetails = intent.getBooleanExtra("toDetails", true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, PayWayFragment.newInstance2(this.price))
            .commitAllowingStateLoss()
        // A missing extra falls back to RECHARGE_TYPE_COIN, unlike the dialogs, whose fallback 0
        // means diamonds.
        type = intent.getIntExtra("type", RECHARGE_TYPE_COIN)
        //第二个参数是Appid
        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mIwxapi.registerApp("YOUR_WECHAT_APP_ID");
        viewModel = ViewModelProviders.of(this).get(RechargePayViewModel::class.java)

        viewModel.aliPay.observe(this as LifecycleOwner, object : Observer<DataWrap<String>> {
            override fun onChanged(t: DataWrap<String>) {
                when (t) {
                    is LOADING -> {
                        // The progress dialog stays visible until paySucceed or payFailure hides
                        // it.
                        showProgressDialog(t.msg)
                    }
                    is SUCCEED -> {
                        paySucceed()
                    }
                    is FAILURE -> {
                        payFailure(t.error.message.orEmpty())
                    }
                }
            }

        })

        viewModel.wechatPay.observe(this as LifecycleOwner, object : Observer<DataWrap<PayReq>> {
            override fun onChanged(t: DataWrap<PayReq>) {
                when (t) {
                    is LOADING -> {
                        showProgressDialog(t.msg)
                    }
                    is SUCCEED -> {
                        // Success here means only that the order exists; the request is handed to
                        // WeChat and the result waits for WechatPayEvent instead of calling
                        // paySucceed.
                        mIwxapi.sendReq(t.data)
                    }
                    is FAILURE -> {
                        payFailure(t.error.message.orEmpty())
                    }
                }
            }

        })
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun payWay(type: Int) {
        // A way of 1 maps to paymentMethod 6 and any other value to 7.
        val paymentMethod = if (type == 1) {
            6
        } else {
            7
        }
        viewModel.action(hashMapOf<String, Any>().apply {
            put("paymentMethod", paymentMethod)
            // The parameter type shadows the field, so the coin check uses the activity's own
            // type: 2 for coins, 3 otherwise. The amount sent is num, not price.
            put("rechargeType", if (this@RechargePayActivity.type == RECHARGE_TYPE_COIN) 2 else 3)
            put("amount", num)
        }, type, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weChatPaySucceedEvent(event: WechatPayEvent) {
        // Any unsuccessful WeChat result is reported with the same fixed failure toast.
        if (event.isSucceed) {
            paySucceed()
        } else {
            payFailure("微信支付失败")
        }
    }


    private fun paySucceed() {
        hideProgressDialog()
        if (type == RECHARGE_TYPE_COIN) {
            // Credits num locally before sync; the RechargeCompleteEvent below carries the same
            // num.
            CoinDataServerManger.get().produceGold(num)
        } else {
            CoinDataServerManger.get().produceDiamond(num)
        }
        CoinDataServerManger.get().sync()
        // RechargeFragmentDialog and RechargeFragmentDialog2 subscribe to this event and dismiss
        // themselves.
        EventBus.getDefault().post(RechargeCompleteEvent(num))
        hideProgressDialog()
        RechargeSucceedActivity.quickStart(this@RechargePayActivity, type, num, toDetails)
        // Finishing after the success screen starts means Back does not return to this payment
        // page.
        finish()
    }

    private fun payFailure(msg: String) {
        hideProgressDialog()
        // The activity stays open on failure so the user can pick a payment way again.
        showToast(msg)
    }
}
