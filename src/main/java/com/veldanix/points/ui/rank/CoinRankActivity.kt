/*
 * Hosts a three-tab ranking screen. A ViewPager backed by MyFragmentAdapter shows one RankFragment
 * per scope, and a CommonNavigator tab strip reads its tab count and titles from that same
 * adapter. onCreate must set the adapter before calling init, because the navigator's callbacks
 * read it. ViewPagerHelper then links the indicator to the pager, and tapping a title moves the
 * pager to that index. quickStart opens the screen with an explicit Intent.
 */
package com.veldanix.points.ui.rank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.veldanix.meten.BaseActivity
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.databinding.ActivityCoinRankBinding
import com.veldanix.points.open.GetMentenMeData
import com.veldanix.points.ui.rank.f.RankFragment
import com.veldanix.points.ui.rank.weiget.MyPagerIndicator
import com.veldanix.points.ui.rank.weiget.TitleView

class CoinRankActivity : BaseActivity() {
    private lateinit var binding: ActivityCoinRankBinding
    companion object {
        fun quickStart(context: Context) {
            // No extras are passed, so the tab titles come from the stored user info and not from
            // the caller.
            context.startActivity(Intent().apply {
                setClass(context, CoinRankActivity::class.java)
            })
        }
    }

    private lateinit var adapter: MyFragmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoinRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before init(), because the navigator's getCount and getTitleView read the
        // lateinit adapter. Reading it before assignment throws
        // UninitializedPropertyAccessException.
        adapter = MyFragmentAdapter(supportFragmentManager)
        binding.viewPager.adapter = adapter
        init()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }


    fun init(){
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return adapter.count
            }

            // Each title takes the pager adapter's page title, and its click sets the pager to the
            // same index, so tabs and pages share positions 0 to 2.
            override fun getTitleView(context: Context, index: Int): TitleView {
                val titleView = TitleView(context)

                titleView.text = adapter.getPageTitle(index)
                titleView.setOnClickListener(View.OnClickListener {
                    binding.viewPager.currentItem = index
                })
                return titleView
            }

            override fun getIndicator(context: Context): MyPagerIndicator {
                return MyPagerIndicator(context)
            }
        }
        binding.indicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.indicator, binding.viewPager)
    }

    // Tabs in order: branch, city, nationwide
    inner class MyFragmentAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        /**
         * Positions run opposite to the constant values: 0 maps to TYPE_BRANCH (2), 1 to TYPE_CITY
         * (1), and any other position to TYPE_ALL (0).
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> RankFragment.newInstance(TYPE_BRANCH)
                1 -> RankFragment.newInstance(TYPE_CITY)
                else -> RankFragment.newInstance(TYPE_ALL)
            }
        }

        /**
         * Must stay in step with the when branches in getItem and getPageTitle, which give
         * positions 0 and 1 their own cases.
         */
        override fun getCount(): Int {
            return 3
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> {
                    // The cast throws if branchName is missing or is not a String.
                    GetMentenMeData.getUserInfo()["branchName"] as String
                }
                1 -> PointsAccountManger.getUserInfo().areaName
                else -> "全国"
            }
        }

    }
}
