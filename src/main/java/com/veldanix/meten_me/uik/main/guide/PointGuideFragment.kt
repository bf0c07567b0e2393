/*
 * Shows a punch-in guide screen with a calendar of past punches and a button that earns coins.
 * Once the view is built, it shows a loading state and asks the presenter for records, and
 * getSucceed or getFailure then fills the calendar or shows a retryable error. Tapping the button
 * shows a progress dialog and calls punch. punchSucceed then removes this fragment, and on the
 * first sign it replaces the fragment with a reward dialog. The presenter is held in p, assigned
 * by setPresenter, and given onDestroy when the view is torn down.
 */
package com.veldanix.meten_me.uik.main.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.punch.PuchCardResult
import com.veldanix.meten_me.model.entity.punch.PunchCardInfo
import com.veldanix.meten_me.open.ComponentPointsUtils
import com.veldanix.meten_me.open.PointToast

import org.joda.time.LocalDate

import java.util.HashMap

/**
 * A simple [Fragment] subclass.
 * 打卡领积分引导页面
 */
class PointGuideFragment : BaseFragment(),PointGuideContract.View {
    lateinit var  p: PointGuideContract.Presenter
    private var coinNum = 2;
    private lateinit var btnClosed: View
    private lateinit var btnPunch: TextView
    lateinit var calendar: CalendarView
    lateinit var multiStateHelper: MultiStateHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_point_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        btnClosed = view.findViewById<View>(R.id.btn_closed)
        // With no arguments, the title text and the close button keep their layout defaults.
        arguments?.apply {
            val firstSign = getBoolean("firstSign",false)
            if (firstSign) {
                tvTitle.text = "美联奖学金上线啦\n打卡领金币"
                // INVISIBLE hides the button but keeps its space in the layout.
                btnClosed.visibility = View.INVISIBLE
            } else {
                tvTitle.text = "打卡领金币"
                btnClosed.visibility = View.VISIBLE
            }
        }

        // p must already be set through setPresenter when p.get() runs below, or the lateinit read
        // throws.
        PointGuidePresenter(this)
        // View.findViewById checks the view itself first, so this resolves to btnClosed.
        btnClosed.findViewById<View>(R.id.btn_closed).apply {
            setOnClickListener {
                fragmentManager?.apply {
                    // commitAllowingStateLoss does not throw if the host has already saved its
                    // state, but the removal may then be lost on restore.
                    beginTransaction().remove(this@PointGuideFragment).commitAllowingStateLoss()
                }
            }
        }
        btnPunch = view.findViewById<TextView>(R.id.btn_punch)
        btnPunch.apply {
            text = "打卡领金币"
            setOnClickListener {
                showProgressDialog("打卡中...")
                p.punch()
            }
        }
        calendar = view.findViewById<CalendarView>(R.id.calendar)

        multiStateHelper = MultiStateHelper(view.findViewById<MultiStateView>(R.id.multiStateView))
        // Progress stays on screen until getSucceed or getFailure replaces it.
        multiStateHelper.showProgress()
        p.get()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        p.onDestroy()
    }

    override fun getSucceed(num: Int,dataBeans:List<PunchCardInfo.Bean>) {
        multiStateHelper.showContent()
        // The reward count comes from the loaded data: num = 5 gives a label with 5 and the scheme
        // "x5" on every marked day.
        btnPunch.text = "打卡领${num}金币"
        // Keys are each Calendar's toString output, and at the end the map replaces all of the
        // calendar view's marked dates.
        val map = HashMap<String, Calendar>()
        if (!dataBeans.isEmpty()) {
            if (!dataBeans.isEmpty()) {
                dataBeans.forEach {
                    val calendar = com.haibin.calendarview.Calendar()
                    // monthOfYear runs from 1 to 12, and that value is written into month.
                    val localDate = LocalDate(it.date)
                    calendar.year = localDate.year
                    calendar.month = localDate.monthOfYear
                    calendar.day = localDate.dayOfMonth
                    calendar.scheme = "x"+num
                    val s = calendar.toString()
                    map[s] = calendar
                }
            }
        }
        // Today is marked whether or not it appears in dataBeans, and if it gives the same key as
        // a listed date, this entry replaces that one.
        Calendar().apply {
            val localDate = LocalDate()
            year = localDate.year
            month = localDate.monthOfYear
            day = localDate.dayOfMonth
            // The key is taken before scheme is set, but the map holds this same object, so the
            // later scheme still reaches the calendar.
            val s = toString()
            map[s] = this
            scheme = "x"+num

        }
        calendar.schemeDate = map
    }

    override fun getFailure(msg: String) {
        // The retry action repeats the first load: progress again, then p.get(), which ends in
        // another getSucceed or getFailure.
        multiStateHelper.showErrorState(msg) {
            multiStateHelper.showProgress()
            p.get()
        }
    }

    override fun punchSucceed(result: PuchCardResult) {
        hideProgressDialog()
        // On the first sign, the removal and the dialog's add run in one transaction, so the guide
        // is swapped for the dialog in the activity's content root rather than just closed.
        if (ComponentPointsUtils.isFirstSign()) {
            fragmentManager?.beginTransaction()?.apply {
                remove(this@PointGuideFragment)
                add(android.R.id.content, PointsGuideDialogFragment.newInstance(result.silverCoin))
                commitAllowingStateLoss()
            }
        } else {
            // A positive coin count gets the coin toast, and zero or a negative count falls back
            // to a plain completion toast.
            if (result.silverCoin > 0) {
                PointToast.show(context,result.silverCoin)
            } else {
                showToast("打卡完成")
            }
            fragmentManager?.beginTransaction()?.run {
                remove(this@PointGuideFragment)
                commitAllowingStateLoss()
            }

        }
    }

    override fun punchFailure(msg: String) {
        // The guide stays open after a failed punch, so the user can tap again.
        hideProgressDialog()
        showToast(msg)
    }

    override fun setPresenter(presenter: PointGuideContract.Presenter) {
        p = presenter
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment PointGuideFragment.
         */
        @JvmStatic
        fun newInstance(firstSign:Boolean) =
                PointGuideFragment().apply {
                    // The flag is kept in arguments so it is still there when the fragment is
                    // recreated.
                    val bundle = Bundle()
                    bundle.putBoolean("firstSign", firstSign)
                    arguments = bundle
                }
    }
}
