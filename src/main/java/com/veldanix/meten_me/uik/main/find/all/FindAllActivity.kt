/*
 * Shows guide levels as swipeable pages under a collapsing header, with one tab per level.
 * onCreate builds the layout, creates the presenter, shows progress and asks for data, and the
 * presenter answers through getSucceed or getFailure. On success a new MyFragmentAdapter receives
 * the levels, and only then is the tab indicator built. Failure shows an error state whose retry
 * repeats the progress-and-fetch step.
 */
package com.veldanix.meten_me.uik.main.find.all

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.app.Meten
import com.veldanix.meten.ui.magicindicator.MagicIndicator
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper
import com.veldanix.meten.ui.magicindicator.buildins.UIUtil
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.databinding.ActivityFindAllBinding
import com.veldanix.meten_me.model.entity.GuideLevel
import com.veldanix.meten_me.uik.main.find.all.f.FindAllFragment
import kotlin.math.abs

class FindAllActivity : BaseActivity(), FindAllContract.View {

    private lateinit var adapter: MyFragmentAdapter

    private lateinit var presenter: FindAllContract.Presenter

    private lateinit var multiStateHelper: MultiStateHelper

    private lateinit var binding: ActivityFindAllBinding

    private lateinit var indicator: MagicIndicator

    private lateinit var viewPager: ViewPager

    companion object {
        fun quickStart(context: Context) {
            val intent = Intent()
            intent.setClass(context, FindAllActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFindAllBinding.inflate(layoutInflater)

        // Header height follows screen width: a 1080 px wide screen gives 1080 × 0.47 = 507.6,
        // truncated to 507 px. It is set before setContentView attaches the layout.
        binding.collapsingLayout.layoutParams.height = (DensityUtils.getScreenWidth(this) * .47f).toInt()

        setContentView(binding.root)

        // The result is not kept here, so setPresenter must have assigned the presenter field
        // before get() is called below, or the lateinit access throws.
        FindAllPresenter(this)

        binding.toolbar.setNavigationOnClickListener { finish() }

        indicator = binding.magicIndicator

        viewPager = binding.viewPager

        // Show the toolbar title only once the app bar is fully collapsed
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (appBarLayout.totalScrollRange == abs(verticalOffset)) {
                binding.tvTitle.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE, so the title keeps its space in the toolbar while
                // hidden.
                binding.tvTitle.visibility = View.INVISIBLE
            }
        }

        multiStateHelper = MultiStateHelper(binding.multiStateView)

        // Progress stays until the presenter calls back; getSucceed or getFailure replaces it.
        multiStateHelper.showProgress()

        presenter.get()

    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()
    }


    override fun getSucceed(result: List<GuideLevel>) {
        multiStateHelper.showContent()

        // Each success builds a new adapter, so levels never pile up across calls even though
        // setData only appends.
        adapter = MyFragmentAdapter(supportFragmentManager)

        viewPager.adapter = adapter

        adapter.setData(result)

        // Runs after setData because the navigator reads the loaded levels through adapter's count
        // and page titles.
        initPreviewIndicator()
    }

    override fun getFailure(msg: String) {
        // The retry lambda repeats the progress-then-fetch sequence from onCreate, so a later
        // success goes through getSucceed as usual.
        multiStateHelper.showErrorState(msg) {
            multiStateHelper.showProgress()
            presenter.get()
        }
    }


    override fun setPresenter(presenter: FindAllContract.Presenter) {
        this.presenter = presenter
    }

    private fun initPreviewIndicator() {
        val commonNavigator = CommonNavigator(this)

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = adapter.count

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.run {
                    normalColor = this@FindAllActivity.resources.getColor(R.color.text_minor)
                    selectedColor = this@FindAllActivity.resources.getColor(R.color.theme)
                    text = adapter.getPageTitle(index)
                    textSize = 17f
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    setOnClickListener {
                        // Tapping a tab moves the pager; ViewPagerHelper.bind below makes the
                        // indicator follow page swipes in the other direction.
                        viewPager.currentItem =
                            index
                    }
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.apply {
                    mode = 1
                    // Converts a line thickness of 3 dp to pixels using the application context's
                    // display density.
                    lineHeight = UIUtil.dip2px(Meten.getApplicationContext(), 3.0)
                    setColors(this@FindAllActivity.resources.getColor(R.color.theme))

                }
                return linePagerIndicator
            }
        }
        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, viewPager)
    }


    /**
     * fm!! throws a NullPointerException at construction if a null manager is passed.
     */
    class MyFragmentAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        /**
         * The initial capacity of 4 is only a size hint; the list grows to hold any number of
         * levels.
         */
        private val mLevels: ArrayList<GuideLevel> = ArrayList<GuideLevel>(4)

        /**
         * Appends to the existing levels without clearing them. A null list leaves them unchanged
         * but still calls notifyDataSetChanged, so the pager refreshes its pages.
         */
        fun setData(levels: List<GuideLevel>?) {
            levels?.let { mLevels.addAll(it) }
            notifyDataSetChanged()
        }

        /**
         * Each page is a FindAllFragment built from the level's level value; the state adapter may
         * destroy and recreate these fragments.
         */
        override fun getItem(position: Int): Fragment {
            val guideLevel = mLevels[position]
            return FindAllFragment.newInstance(guideLevel.level)
        }

        override fun getCount(): Int {
            return mLevels.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val guideLevel = mLevels[position]
            return guideLevel.levelName
        }


    }
}
