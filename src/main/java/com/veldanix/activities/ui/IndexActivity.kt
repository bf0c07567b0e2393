package com.veldanix.activities.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.veldanix.activities.AccountManger
import com.veldanix.activities.R
import com.veldanix.activities.net.task.GetNewNumTask
import com.veldanix.activities.net.task.imp.GetBannerTaskImp
import com.veldanix.activities.net.task.imp.UpdateReadStateTaskImp
import com.veldanix.activities.open.ComponentActivities
import com.veldanix.activities.ui.index.IndexFragment
import com.veldanix.activities.ui.share.ShareFragment
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.meten.ui.magicindicator.MagicIndicator
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper
import com.veldanix.meten.ui.magicindicator.buildins.UIUtil
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.veldanix.meten.util.system.DensityUtils
import androidx.core.content.ContextCompat

class IndexActivity : BaseActivity() {

    /**
     * Order must match the position constants: INDEX 0, WAIT 1, FINISH 3, with position 2 served
     * by ShareFragment.
     */
    val pageTitles = arrayOf("中心活动", "待参加", "已分享", "已结束")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_activities_index)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        val pager = findViewById<ViewPager>(R.id.viewPager)
        val adapter = MyFragmentAdapter(supportFragmentManager)
        pager.adapter = adapter

        val commonNavigator = CommonNavigator(this).apply {
            isLiveModel = true
            isAdjustMode = true
            this.adapter = object : CommonNavigatorAdapter() {
                // Tab count comes from the pager adapter, so tabs and pages stay the same length.
                override fun getCount() = adapter.count
                override fun getTitleView(context: Context, index: Int) =
                    PagerTitleView(context).apply {
                        setText(adapter.getPageTitle(index))
                        // Tapping a title switches the page; the binding below covers swiping.
                        setOnClickListener { pager.currentItem = index }
                    }

                override fun getIndicator(context: Context) =
                    LinePagerIndicator(context).apply {
                        mode = 1
                        lineHeight = UIUtil.dip2px(context, 2.48)
                        setColors(ContextCompat.getColor(context, R.color.theme))
                    }
            }
        }
        indicator.navigator = commonNavigator
        // Keeps the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(indicator, pager)
        // Marks activities read, then signals meRoute's activitiesNumChange action.
        UpdateReadStateTaskImp().update()
        ComponentActivities.senActivitiesReadState()
        GetNewNumTask().get(object : OnResultListener<Int, NetworkError> {
            override fun onFailure(failure: NetworkError?) {}
            override fun onSuccess(result: Int?) {}
        })

        GetBannerTaskImp().get(object : OnResultListener<String, NetworkError>{
            override fun onSuccess(result: String?) {
                // The request can complete after the user leaves, and Glide.with rejects a
                // destroyed activity.
                if(!isFinishing&&!isDestroyed){
                    displayBanner()
                }
            }
            override fun onFailure(failure: NetworkError?) {
            }
        })
    }

    inner class MyFragmentAdapter constructor(
        manager: FragmentManager
    ) : FragmentStatePagerAdapter(manager) {

        // The remaining page (index 2) shows shared activities
        override fun getItem(position: Int): Fragment {
            return when (position) {
                // Each list page receives its own position constant as its argument.
                INDEX -> IndexFragment.newInstance(INDEX)
                FINISH -> IndexFragment.newInstance(FINISH)
                WAIT -> IndexFragment.newInstance(WAIT)
                else -> ShareFragment.newInstance()
            }
        }

        override fun getCount() = pageTitles.size
        override fun getPageTitle(position: Int) = pageTitles[position]
    }

    private fun displayBanner(){
        val screenWidth= DensityUtils.getScreenWidth(this)
        // Size is full screen width by half of it, e.g. 1080 px wide gives 1080×540. Placeholder,
        // error and null-URL fallback all show the same divider colour.
        Glide.with(this)
            .load(AccountManger.getBanner())
            .placeholder(R.color.divider_module)
            .error(R.color.divider_module)
            .fallback(R.color.divider_module)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(screenWidth,screenWidth/2)
            .into(object : CustomTarget<Drawable?>(){
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    val appBarLayout=findViewById<AppBarLayout>(R.id.appBarLayout)
                    // The loaded image becomes the app bar background itself.
                    appBarLayout.background = resource
                }
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

    }

}
