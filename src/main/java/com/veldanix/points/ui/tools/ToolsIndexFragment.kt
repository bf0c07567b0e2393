/*
 * Hosts the tools screen as a two-page ViewPager with a custom tab strip, and shows the user's
 * gold coin count. Page 0 is ExchangeListFragment and page 1 is MyToolsFragment, and the
 * CommonNavigator tabs are bound to the pager so taps and swipes stay in step. The coin label
 * starts from PointsAccountManger's user info and is then updated through a CoinDataServerManger
 * listener. EventBus events refresh the second tab's count or jump to page 1. Both subscriptions
 * are made in onViewCreated and undone in onDestroyView, so callbacks only reach a live view.
 */
package com.veldanix.points.ui.tools

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.veldanix.meten.BaseFragment
import com.veldanix.meten.ui.magicindicator.MagicIndicator
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.CoinsUtils
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.ds.CoinChangeListener
import com.veldanix.points.ds.CoinDataServerManger
import com.veldanix.points.entity.MyCoins
import com.veldanix.points.event.MyToolsNumEvent
import com.veldanix.points.event.ToolExchangeSucceedEvent
import com.veldanix.points.ui.tools.exchange.ExchangeListFragment
import com.veldanix.points.ui.tools.my.MyToolsFragment
import com.veldanix.points.ui.tools.weiget.LeftTitleView
import com.veldanix.points.ui.tools.weiget.RightTitleView
import com.veldanix.points.ui.tools.weiget.ToolsPagerIndicator
import com.veldanix.points.widget.bottom.BottomSheetUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 道具兑换首界面
 */

class ToolsIndexFragment : BaseFragment() {

	private lateinit var indicator: MagicIndicator
	/**
	 * Assigned in onViewCreated before init() runs, which reads it when wiring the adapter and the
	 * tab clicks.
	 */
	internal lateinit var viewPager: ViewPager
	private lateinit var commonNavigator: CommonNavigator
	internal lateinit var mAdapter: ViewPagerAdapter


	/**
	 * Assigned after init(), but before the coin listener is registered, because that listener
	 * writes to it.
	 */
	private lateinit var tvGoldNum: TextView

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_tools_index, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		indicator = view.findViewById<MagicIndicator>(R.id.indicator)
		viewPager = view.findViewById<ViewPager>(R.id.viewPager)
		BottomSheetUtils.setupViewPager(viewPager)
		// Needs indicator and viewPager found first, because it binds both.
		init()

		tvGoldNum = view.findViewById(
			R.id.tv_gold_nun
		)
		// Gives the label its starting value; later changes arrive through onCoinChangeListener.
		val userInfo = PointsAccountManger.getUserInfo()
		tvGoldNum.text = CoinsUtils.getNumDes(userInfo.goldCoins)
		// Paired with the unregister calls in onDestroyView, so events never write to a destroyed
		// view.
		EventBus.getDefault().register(this)
		CoinDataServerManger.get().register(onCoinChangeListener)
	}

	/**
	 * Kept in a field so the same instance is passed to both register and unRegister.
	 */
	private val onCoinChangeListener=object :CoinChangeListener{
		override fun change(value: MyCoins) {
			tvGoldNum.text= CoinsUtils.getNumDes(value.goldCoins)
		}
	}

	/**
	 * Count shown after the second tab's title; 0 shows the bare title.
	 */
	var num = 0

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onToolUseEvent(num: MyToolsNumEvent) {
		this.num = num.num
		// Makes the navigator rebuild its title views, so getTitleView runs again and reads the
		// new num; for example, 3 gives the title "我的道具 3".
		commonNavigator.adapter.notifyDataSetChanged()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onToolExchangeEvent(event: ToolExchangeSucceedEvent) {
		// Index 1 is the MyToolsFragment page.
		viewPager.setCurrentItem(1, true)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		EventBus.getDefault().unregister(this)
		CoinDataServerManger.get().unRegister(onCoinChangeListener)
	}

	fun init() {
		mAdapter = ViewPagerAdapter(childFragmentManager)
		viewPager.adapter = mAdapter

		commonNavigator = CommonNavigator(context)
		commonNavigator.isLiveModel = true
		commonNavigator.adapter = object : CommonNavigatorAdapter() {
			override fun getCount(): Int {
				// Ties the tab count to the pager's page count, so there is one tab per page.
				return mAdapter.count
			}

			override fun getTitleView(
					context: Context,
					index: Int
			): IPagerTitleView {
				var titleView: IPagerTitleView? = null
				// Index 0 gets the left-styled view; any other index gets the right-styled one,
				// and with two pages that is only index 1.
				if (index == 0) {
					val leftTitleView = LeftTitleView(context)
					titleView = leftTitleView
					leftTitleView.text = "兑换道具"
					leftTitleView.setOnClickListener(object : View.OnClickListener {
						override fun onClick(v: View?) {
							// A tab tap moves the pager, and the binding below then moves the
							// indicator.
							viewPager.currentItem = index
						}
					})
				} else {
					val rightTitleView = RightTitleView(context)
					titleView = rightTitleView
					// Reads num at build time, which is why onToolUseEvent has to trigger a
					// rebuild.
					rightTitleView.text = if (num == 0) {
						"我的道具"
					} else {
						"我的道具 $num"
					}
					rightTitleView.setOnClickListener(object : View.OnClickListener {
						override fun onClick(v: View?) {
							viewPager.currentItem = index
						}
					})
				}
				return titleView
			}

			override fun getIndicator(context: Context): IPagerIndicator {
				val indicator = ToolsPagerIndicator(context)
				// The 2dp line height is converted to pixels for this screen's density.
				indicator.lineHeight = DensityUtils.dip2px(context, 2f)
				indicator.setColors(resources.getColor(R.color.theme))
				return indicator
			}
		}
		commonNavigator.adapter.notifyDataSetChanged()
		// The navigator is attached to the indicator before the binding, so pager scrolls drive
		// the indicator.
		indicator.navigator = commonNavigator
		ViewPagerHelper.bind(indicator, viewPager)
	}

	/**
	 * getItem builds a new fragment on each call, and the state adapter may destroy and recreate
	 * off-screen pages. Position 0 maps to exchange and every other position maps to my tools.
	 */
	class ViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
		override fun getItem(position: Int): Fragment {
			return if (position == 0) {
				ExchangeListFragment()
			} else {
				MyToolsFragment()
			}
		}

		override fun getCount(): Int {
			return PAGE_COUNT
		}

		override fun getPageTitle(position: Int): CharSequence? {
			// Left empty because the tab text comes from the navigator's title views.
			return ""
		}
	}
}
