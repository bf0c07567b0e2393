/*
 * Shows a goods index screen: a banner carousel above a tab strip and a pager with one
 * GoodsFragment page per category. onCreate wires the views, shows a progress state and asks the
 * presenter to load; the presenter answers through getSucceed or getFailure. getSucceed fills the
 * banner and hands the categories to MyFragmentAdapter, whose setter refreshes the pager, then
 * builds a tab navigator bound to the same ViewPager. The toolbar title is visible only while the
 * app bar is fully collapsed.
 */
package com.veldanix.points.ui.goods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.GlideApp
import com.veldanix.meten.app.Meten
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper
import com.veldanix.meten.ui.magicindicator.buildins.UIUtil
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.veldanix.meten.ui.status.StateHelper
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten_ui.widget.design.AppBarStateChangeListener
import com.veldanix.points.MetenEnglishStartUtils
import com.veldanix.points.R
import com.veldanix.points.databinding.ActivityGoodsIndexBinding
import com.veldanix.points.entity.goods.Banner
import com.veldanix.points.entity.goods.Category
import com.veldanix.points.ui.PointPublicActivity
import com.veldanix.points.ui.goods.details.GoodDetailsActivity
import com.veldanix.points.ui.goods.f.GoodsFragment

class GoodsIndexActivity : BaseActivity(), GoodsIndexContract.View {
    private lateinit var binding: ActivityGoodsIndexBinding
    /**
     * Switches binding.multiStateView between the progress, content and error states as the load
     * starts, succeeds or fails.
     */
    private lateinit var multiSpHelper: StateHelper
    private lateinit var presenter: GoodsIndexContract.Presenter
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: MyFragmentAdapter

    companion object {
        fun quickStart(context: Context) {
            val intent = Intent()
            intent.setClass(context, GoodsIndexActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGoodsIndexBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // presenter is lateinit and assigned only in setPresenter, so this constructor must call
        // setPresenter on the view before presenter.get() runs below, or that call throws.
        GoodsIndexPresenter(this)
        multiSpHelper = MultiStateHelper().apply {
            setMultiStateView(binding.multiStateView)
        }


        binding.toolbar.setNavigationOnClickListener { this.finish() }

        binding.btnOrderList.setOnClickListener {
            PointPublicActivity.quickStart(this, 1)
        }
        viewPager = binding.viewPager
        // The adapter starts with no categories, so the pager shows zero pages until getSucceed
        // supplies them.
        adapter = MyFragmentAdapter(supportFragmentManager)
        viewPager.adapter = adapter

        // Shows the centered title only in the COLLAPSED state; expanded and intermediate offsets
        // both hide it, keeping the layout space with INVISIBLE.
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State?) {
                when (state) {
                    State.COLLAPSED -> { //折叠状态

                        binding.tvTitle.visibility = View.VISIBLE

                    }
                    else -> { //展开或中间状态
                        binding.tvTitle.visibility = View.INVISIBLE

                    }
                }
            }

        })


        // The same progress-then-get pair is repeated by the retry action in getFailure.
        multiSpHelper.showProgress()
        presenter.get()

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        // Stops the automatic paging started in initBanner along with the presenter's teardown.
        binding.banner.stopAutoPlay()
    }

    override fun getSucceed(banners: List<Banner>, category: List<Category>) {
        multiSpHelper.showContent()
        // Resets the app bar to expanded without animation, so each successful load starts with
        // the banner in view and the title hidden.
        binding.appBarLayout.setExpanded(true, false)

        // An empty list is replaced by one default Banner so the carousel still has a single page;
        // with size 1 auto play stays off.
        if (banners.isEmpty()) {
            val potions = arrayListOf<Banner>()
            potions.add(Banner())
            initBanner(potions)
        } else {
            initBanner(banners)

        }
        init(category)
    }

    override fun getFailure(msg: String) {
        multiSpHelper.showErrorState(
            msg
        ) { multiSpHelper.showProgress()
            presenter.get() }
    }

    override fun setPresenter(presenter: GoodsIndexContract.Presenter) {
        this.presenter = presenter
    }

    private fun initBanner(result: List<Banner>) {

        val bannerAdapter =
            BGABanner.Adapter<View, Banner> { _, itemView: View, model: Banner?, _ ->
                model?.let {
                    GlideApp.with(itemView)
                        .load(model.bannerImagerUrl)
                        .placeholder(R.drawable.picture_place_holder)
                        .error(R.drawable.picture_place_holder)
                        .fallback(R.drawable.picture_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemView as ImageView)

                    itemView.setOnClickListener {
                        // BANNER_LINK opens linkUrl in a web page titled bannerName, BANNER_GOOD
                        // opens the product's details by productId, and any other type makes the
                        // click do nothing.
                        when (model.bannerType) {
                            Banner.BANNER_LINK -> {
                                MetenEnglishStartUtils.jumpToWeb(
                                    itemView.context,
                                    model.linkUrl,
                                    model.bannerName
                                )

                            }
                            Banner.BANNER_GOOD -> {


                                GoodDetailsActivity.quickStart(
                                    (itemView).context,
                                    model.productId
                                )

                            }
                            else -> {
                                //others ignore

                            }
                        }
                    }


                }

            }
        // Auto play is enabled only when there are at least two pages; for example one banner
        // gives false.
        binding.banner.setAutoPlayAble(result.size > 1)
        binding.banner.setAdapter(bannerAdapter)
        binding.banner.setData(R.layout.goods_banner, result, null)
        binding.banner.startAutoPlay()


    }


    /**
     * Called on each successful load; it replaces the pager's categories and builds a fresh
     * navigator for the indicator.
     */
    private fun init(result: List<Category>) {

        // The tab strip is hidden for zero or one category, where it would offer no choice.
        if (result.size > 1) {
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.indicator.visibility = View.GONE
        }

        adapter.categorys = result

        val commonNavigator = CommonNavigator(this)
        commonNavigator.isLiveModel = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                // Matches result.size, because adapter.categorys was set to result just above.
                return adapter.count
            }

            override fun getTitleView(context: Context, index: Int): GoodsPagerTitleView {
                val goodsPagerTitleView = GoodsPagerTitleView(context)
                goodsPagerTitleView.text = result[index].categoryName
                goodsPagerTitleView.setOnClickListener {
                    // A tab click moves the pager; the binding below keeps the tabs in step when
                    // the user swipes instead.
                    viewPager.currentItem = index

                }
                return goodsPagerTitleView
            }

            override fun getIndicator(context: Context): LinePagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 1
                // Converts a line height of 2.48 dp into pixels using the application context.
                indicator.lineHeight = UIUtil.dip2px(Meten.getApplicationContext(), 2.48)
                indicator.setColors(ContextCompat.getColor(context, R.color.theme))

                return indicator
            }
        }
        binding.indicator.navigator = commonNavigator
        // Binding after the navigator is attached lets page scrolls drive the indicator's
        // position.
        ViewPagerHelper.bind(binding.indicator, viewPager)
    }


    inner class MyFragmentAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {

        /**
         * Stays null until the first getSucceed, and any assignment calls notifyDataSetChanged so
         * the pager rebuilds its pages.
         */
        var categorys: List<Category>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItem(position: Int): GoodsFragment {
            // The pager requests only positions below getCount, which is 0 while categorys is
            // null, so this non-null assertion runs only once data is set.
            val category = categorys!![position]
            return GoodsFragment.newInstance(category)
        }

        override fun getCount(): Int {
            return categorys?.size ?: 0

        }

        /**
         * Returns the category's name, or null while no categories are set.
         */
        override fun getPageTitle(position: Int): String? {
            return categorys?.let {
                val category = it[position]

                if (null != category) {
                    category.categoryName
                } else null
            }
        }
    }

}
