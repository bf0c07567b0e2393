/*
 * Pays for a classroom booking: the caller passes the price, room, branch and booked time slots,
 * and PayWayFragment shows the amount and reports the chosen method through payWay. payWay builds
 * the request map and hands it to ClassroomPayViewModel.action. Alipay results arrive on aliPay.
 * For WeChat, the view model returns a PayReq on wechatPay, which is sent to the WeChat API, and
 * the outcome comes back later as a WechatPayEvent over EventBus. Each route ends in paySucceed,
 * which notifies ComponentRoom and closes the screen, or in payFailure, which hides the progress
 * dialog and shows a toast. EventBus registration lasts from onCreate to onDestroy.
 */
package com.veldanix.points.ui.classroon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.entity.BookTime
import com.veldanix.points.DataWrap
import com.veldanix.points.FAILURE
import com.veldanix.points.LOADING
import com.veldanix.points.R
import com.veldanix.points.SUCCEED
import com.veldanix.points.event.WechatPayEvent
import com.veldanix.points.nettask.dto.BookClassRoomTime
import com.veldanix.points.open.ComponentRoom
import com.veldanix.points.ui.goods.pay.PayWayFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.text.SimpleDateFormat
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 教室支付界面
 */
class ClassroomPayActivity : BaseActivity(), PayWayFragment.OnPayWayListener {
    companion object {
        fun quickStart(price: Float, roomId:Int, branchId:Int, bookTimes: ArrayList<BookTime>, context: Context) {
            val intent = Intent()
            intent.putExtra("price", price)
            intent.putExtra("roomId", roomId)
            intent.putExtra("branchId", branchId)
            intent.putExtra("bookTimes", bookTimes)
            intent.setClass(context, ClassroomPayActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * With Delegates.notNull, reading these fields before onCreate assigns them throws instead of
     * returning a default.
     */
    private var price: Float by Delegates.notNull()
    private var roomId: Int by Delegates.notNull()
    private var branchId: Int by Delegates.notNull()
    private lateinit var bookTimes : ArrayList<BookTime>
    private lateinit var mIwxapi: IWXAPI//微信
    private lateinit var viewModel: ClassroomPayViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_payctivity)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        // Missing extras fall back to 0, except bookTimes, where the !! throws if the extra is
        // absent.
        price = intent.getFloatExtra("price", 0f)
        roomId = intent.getIntExtra("roomId", 0)
        branchId = intent.getIntExtra("branchId", 0)
        bookTimes = intent.getParcelableArrayListExtra("bookTimes")!!
        // PayWayFragment receives the price to display, and its choice comes back through payWay
        // because this activity implements OnPayWayListener.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_content, PayWayFragment.newInstance2(price))
                .commitAllowingStateLoss()

        // The API object must be created and registered with the app id before the wechatPay
        // observer calls sendReq on it.
        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        mIwxapi.registerApp("YOUR_WECHAT_APP_ID")

        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(ClassroomPayViewModel::class.java)
        viewModel.aliPay.observe(this as LifecycleOwner, Observer<DataWrap<String>> { wrap: DataWrap<String>? ->
            wrap ?: return@Observer
            when (wrap) {
                is LOADING -> {
                    // Only paySucceed or payFailure hides the dialog opened here.
                    showProgressDialog(wrap.msg)
                }
                is SUCCEED -> {
                    paySucceed()//支付成功
                }
                is FAILURE -> {
                    // A FAILURE without an error message falls back to a generic text.
                    payFailure(wrap.error.message ?: "支付失败")//支付失败
                }
            }
        })
        viewModel.wechatPay.observe(this as LifecycleOwner, Observer<DataWrap<PayReq>> { wrap ->
            wrap ?: return@Observer
            when (wrap) {
                is LOADING -> {
                    showProgressDialog(wrap.msg)
                }
                is SUCCEED -> {
                    // SUCCEED here only means the request data arrived. The payment outcome comes
                    // later through weChatPaySucceedEvent, so the dialog stays up until then.
                    mIwxapi.sendReq(wrap.data)//调用微信支付
                }
                is FAILURE -> {
                    payFailure(wrap.error.message ?: "支付失败")
                }
            }
        })
        // Registration lets weChatPaySucceedEvent receive results, and onDestroy removes it again.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun payWay(method: Int) {
        val parameter = HashMap<String, Any>()
        // 选择的支付方式映射为接口的支付类型
        val paymentMethod = if (method == 1) 6 else  7
        parameter["paymentMethod"] = paymentMethod
        parameter["classRoomId"] = roomId
        parameter["branchId"] = branchId
        val timeList = mutableListOf<BookClassRoomTime>()
        // Formats in the device's default time zone as year-month-day hour:minute:second text.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        bookTimes.forEach {
            val bookClassRoomTime = BookClassRoomTime()
            // format accepts either a Date or a Number, and reads a Number as epoch milliseconds.
            bookClassRoomTime.beginTime = sdf.format(it.beginTimeStamp)
            bookClassRoomTime.endTime = sdf.format(it.endTimeStamp)
            timeList.add(bookClassRoomTime)
        }
        parameter["bookTimes"] = timeList
        // The raw method is passed alongside the mapped paymentMethod stored in parameter.
        viewModel.action(parameter, method, this)
    }

    //微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weChatPaySucceedEvent(event: WechatPayEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, so the dialog and toast calls run
        // there.
        if (event.isSucceed) {
            paySucceed()//微信支付成功
        } else {
            payFailure("微信支付失败")
        }
    }

    private fun paySucceed() {
        // ComponentRoom is notified first, then the dialog is hidden and the screen is closed.
        ComponentRoom.roomPaySucceed()
        hideProgressDialog()
        finish()
    }

    private fun payFailure(msg: String) {
        // Unlike paySucceed, this leaves the screen open.
        hideProgressDialog()
        showToast(msg)
    }
}
