/*
 * Hosts a two-page ViewPager of DyMessageFragment instances, one for each message-type constant,
 * under a tab indicator. The indicator's page count and titles are read from the pager adapter, so
 * init must run after the adapter is assigned. The tabs and the pager are linked both ways:
 * tapping a title sets the pager's current item, and ViewPagerHelper makes the indicator follow
 * the pager's scrolling. quickStart opens this screen from any given Context.
 */
package com.veldanix.points.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.veldanix.meten.BaseActivity
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.databinding.ActivityPointMessageBinding
import com.veldanix.points.ui.message.f.DyMessageFragment

class PointMessageActivity : BaseActivity() {

    companion object{
        fun quickStart(context: Context){
            context.run {
                startActivity(Intent().apply {
                    setClass(context, PointMessageActivity::class.java)
                })
            }
        }
    }

    private lateinit var binding: ActivityPointMessageBinding

    private lateinit var adapter: MyFragmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPointMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter is assigned before init() because the navigator's getCount and getTitleView
        // read this lateinit field.
        adapter = MyFragmentAdapter(supportFragmentManager)
        binding.viewPager.adapter = adapter
        init()

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    fun init() {
        val commonNavigator =CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return adapter.count
            }

            // Each title view sets the pager to its own index when tapped, so a tab always matches
            // the page at the same position.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return MsgPagerTitleView(context).apply {
                    this.text = adapter.getPageTitle(index)
                    this.setOnClickListener {
                        this@PointMessageActivity.binding.viewPager.currentItem = index
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    this.setColors(this@PointMessageActivity.resources.getColor(R.color.theme))
                    // The offset of 20 is in dp and is converted to pixels for the current screen
                    // density.
                    this.setXOffset(DensityUtils.dip2px(context, 20f).toFloat())
                }
            }
        }

        binding.indicator.run {
            navigator = commonNavigator
        }
        // This binding lets the indicator track swipes made on the pager itself, not only taps on
        // the titles.
        ViewPagerHelper.bind(binding.indicator,binding.viewPager)
    }

    /**
     * The fragment manager is force-unwrapped, so passing null throws here.
     */
    inner class MyFragmentAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {

        override fun getItem(position: Int): Fragment {
            // Position 0 maps to DY_MSG_MY, and every other position falls to DY_MSG_CITY; with a
            // count of 2, that means only position 1.
            return when(position){
                DY_MSG_MY -> DyMessageFragment.newInstance(DY_MSG_MY)
                else -> DyMessageFragment.newInstance(DY_MSG_CITY)
            }
        }

        /**
         * The second title is the current user's areaName, read again each time a title is
         * requested.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "我的动态"
                else -> PointsAccountManger.getUserInfo().areaName
            }
        }

        /**
         * The count is fixed at two, matching the two message-type constants used in getItem.
         */
        override fun getCount(): Int {
            return 2
        }
    }

}
