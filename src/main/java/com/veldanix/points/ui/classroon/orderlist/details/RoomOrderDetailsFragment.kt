/*
 * Shows one classroom order's details in a bottom-sheet dialog, loaded by order id. newInstance
 * puts the id in the arguments. onViewCreated reads it back, creates the API, shows the progress
 * state and calls get. get runs the request on an IO thread and hands the result to getSucceed or
 * getFailure on the main thread. getSucceed fills the views; getFailure shows an error state whose
 * retry calls get again, and onDestroyView disposes the latest subscription.
 */
package com.veldanix.points.ui.classroon.orderlist.details

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldanix.meten.network.ExceptionHandle
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.util.NumberUtils
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import com.veldanix.points.R
import com.veldanix.points.databinding.FragmentRoomOrderDetailsBinding
import com.veldanix.points.entity.RoomOrderDetails
import com.veldanix.points.nettask.api.ClassroomApi
import com.veldanix.points.network.GetPointsRetrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat

class RoomOrderDetailsFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentRoomOrderDetailsBinding
    private lateinit var api: ClassroomApi
    /**
     * Stays 0 if no arguments were set, and getInt also returns 0 when the key is missing.
     */
    private var orderId: Int = 0
    private var disposable: Disposable? = null

    companion object {
        @JvmStatic
        fun newInstance(orderId: Int): RoomOrderDetailsFragment {
            val fragment = RoomOrderDetailsFragment()
            val bundle = Bundle()
            // The key must match the one read in onViewCreated.
            bundle.putInt("orderId", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Both the dialog and its window are asserted non-null, so this throws if either is
        // missing; the window setup runs again on every onStart.
        val window = dialog!!.window!!
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        // Uses the full display height in pixels, for example 2340 on a 1080×2340 screen, so the
        // sheet window is as tall as the display.
        lp.height = resources.displayMetrics.heightPixels
        window.attributes = lp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomOrderDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            orderId = getInt("orderId")
        }
        api = GetPointsRetrofit.get(ClassroomApi::class.java)
        binding.ivClose.setOnClickListener{ dismissAllowingStateLoss() }
        binding.multiStateView.showProgress()
        get()
    }

    private fun get() {
        disposable = api.getOrderDetails(orderId)
            .map {
                if (!it.isOk()) {
                    // Throwing inside map sends an unsuccessful response to the error callback, so
                    // server error codes and transport failures both end in getFailure.
                    throw NetworkError(it.errorCode, it.errorMessage)
                }
                it.data
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> getSucceed(result) }, {
                // orEmpty turns a null message into an empty string, so showError always gets a
                // String.
                throwable -> getFailure(ExceptionHandle.handleException(throwable).message.orEmpty())
            })
    }

    private fun getSucceed(result: RoomOrderDetails) {
        binding.multiStateView.showContent()

        binding.tvName.text = result.classRoomName
        // SimpleDateFormat uses the device's default locale and time zone. The month, day and
        // weekday are followed by three spaces and the booked hours.
        binding.tvBookTime.text = SimpleDateFormat("MM月dd日 E").format(result.dateTimeStamp) + "   预定${result.bookHours}小时"
        binding.tvBranch.text = result.branchName
        binding.tvMarketPrice.text = NumberUtils.getNumDes(result.paymentAmount)
        binding.tvTime.text = result.paymentDt
        binding.tvOrderNum.text = result.orderNumber
        // payment method 6 is Alipay, anything else is shown as WeChat
        binding.tvPayWay.text = if (result.paymentMethod != 6) "微信" else "支付宝"
    }

    private fun getFailure(msg: String) {
        // The retry lambda switches back to progress and sends the same request again with the
        // stored orderId; each retry replaces the disposable field.
        binding.multiStateView.showError(msg) {
            binding.multiStateView.showProgress()
            get()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops a pending response from reaching getSucceed or getFailure, which write
        // to binding after the view is gone.
        disposable?.run {
            if (!isDisposed)
                dispose()
        }
    }
}
