/*
 * Shows the points home-screen guide overlay and chooses what to show from the saved guide step: 0
 * shows a tip whose button starts the sequence, 1..999 resumes the sequence, 1000 shows the coin
 * highlight, and any other value removes the fragment. While the sequence runs, each tap on the
 * root view calls PointGuide.next() until hasNext() is false, then the step becomes 1000 and
 * GuideCompleteEvent(0) is posted. The coin target comes from the first argument rect or later
 * from a CoinRectEvent; tapping it posts GuideCompleteEvent(1), stores Int.MAX_VALUE, fires the
 * sign request and removes the fragment. EventBus registration in onViewCreated is paired with
 * unregistering in onDestroyView.
 */
package com.veldanix.points.ui.guide

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.veldanix.meten.BaseFragment
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.nettask.api.RewardApi
import com.veldanix.points.network.GetPointsRetrofit
import com.veldanix.points.ui.guide.piece.PointGuide

import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

const val GUIDE_PIC =
    "https://assets.example/online/guide_pic.jpg"

/**
 * 首页引导
 */
class IndexGuideFragment : BaseFragment() {

    private lateinit var guideHelper: PointGuide
    private lateinit var guideLayout: FrameLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_index_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        guideLayout = view.findViewById(R.id.layout_guide)

        // The rect list must be supplied through newInstance, or the !! throws; PointGuide.next()
        // reads rects[0] to rects[6] as the sequence advances.
        val rects = arguments!!.getParcelableArrayList<Rect>("rects")!!
        guideHelper = PointGuide(rects, guideLayout)

        // The same stored step is also read by PointGuide's constructor to set its starting index.
        val guideStep = PointsAccountManger.getGuideStep()
        if (guideStep == 0) {
            // 未开始引导状态，进行显示 提示弹窗
            view.background = guideHelper.nextTip(View.OnClickListener {
                // 开始引导
                // 更新当前引导状态
                PointsAccountManger.updateGuideStep(1)
                // The step was just set to 1, but PointGuide had already clamped its index to 0,
                // so this shows the first piece and rewrites the step to 1.
                view.background = guideHelper.next()
                // Taps only advance the guide after the tip's button has been pressed.
                view.setOnClickListener {
                    if (guideHelper.hasNext()) {
                        view.background = guideHelper.next()
                    } else {
                        // 完成引导
                        guideIndexComplete()
                    }
                }
            })
        } else if (guideStep in 1..999) {
            // 引导中
            view.background = guideHelper.next()
            // Resumed guides start tapping at once, because next() has already shown the saved
            // piece.
            view.setOnClickListener {
                if (guideHelper.hasNext()) {
                    view.background = guideHelper.next()
                } else {
                    // 完成引导
                    guideIndexComplete()
                }
            }
        } else if (guideStep == 1000) {
            // Clears any listener so taps on the background do not advance the guide; only the
            // coin piece's own listener acts.
            view.setOnClickListener(null)
            // 显示金币引导
            val coinRect = rects[0]
            // An empty first rect means there is no coin target, so the overlay is removed
            // instead.
            if (notEmpty(coinRect)) {
                view.background = guideHelper.nextCoin(coinRect) {
                    // 点击完成签到
                    completeSign()
                }
            } else {
                // 移除当前fragment
                fragmentManager!!.beginTransaction().remove(this@IndexGuideFragment)
                    .commitAllowingStateLoss()
            }
        } else {
            // 引导已经完成
            // 移除当前fragment
            fragmentManager!!.beginTransaction().remove(this@IndexGuideFragment).commitAllowingStateLoss()
        }

        // Runs after every branch, so CoinRectEvent can still reach this fragment.
        EventBus.getDefault().register(this)
    }

    /**
     * 完成首页的引导时 触发
     */
    private fun guideIndexComplete() {
        // Storing 1000 sends the next onViewCreated into the coin branch.
        PointsAccountManger.updateGuideStep(1000)
        view?.setOnClickListener(null)
        EventBus.getDefault().post(GuideCompleteEvent(0))
    }

    /**
     * Delivered on the main thread because the handler changes view backgrounds and commits
     * fragment transactions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoinRectEvent(event: CoinRectEvent) {
        val rect = event.rect
        // A null or empty rect is treated like the missing target in onViewCreated: the overlay
        // removes itself.
        if (rect != null && notEmpty(rect)) {
            view?.background = guideHelper.nextCoin(rect) {
                // 点击完成签到
                completeSign()
            }
        } else {
            // 移除当前fragment
            fragmentManager!!.beginTransaction().remove(this@IndexGuideFragment)
                .commitAllowingStateLoss()
        }
    }

    private fun notEmpty(rect: Rect): Boolean {
        return !rect.isEmpty
    }

    /**
     * 完成当前帮助引导并签到
     */
    private fun completeSign() {
        // The event value 1 marks sign completion, while 0 marks the end of the home-screen steps.
        EventBus.getDefault().post(GuideCompleteEvent(1))
        // Int.MAX_VALUE matches none of the earlier branches, so later views go straight to
        // removal.
        PointsAccountManger.updateGuideStep(Int.MAX_VALUE)

        // The result is ignored; retry(2) resubscribes up to twice on error, and the empty error
        // handler swallows the final failure.
        GetPointsRetrofit.get(RewardApi::class.java)
            .sign2()
            .observeOn(Schedulers.io())
            .retry(2)
            .subscribe({}, {})

        // 移除当前fragment
        fragmentManager!!.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(rects: ArrayList<Rect>) =
            IndexGuideFragment().apply {
                // The list is stored under the "rects" key that onViewCreated reads.
                arguments = Bundle().apply {
                    putParcelableArrayList("rects", rects)
                }
            }
    }
}
