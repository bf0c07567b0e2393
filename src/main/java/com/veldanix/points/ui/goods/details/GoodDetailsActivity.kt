/*
 * Shows one goods item's details: onCreate reads the id from the intent, builds a
 * GoodsDetailsPresenter, shows a progress state and asks the presenter to load. On success it
 * fills the image banner, sets up the order button and hands the details to the description
 * adapter. On failure it shows an error state whose retry repeats the load. onDestroy releases the
 * presenter and stops banner auto play.
 */
package com.veldanix.points.ui.goods.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.GlideApp
import com.veldanix.meten.ui.status.StateHelper
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten_ui.widget.design.AppBarStateChangeListener
import com.veldanix.points.R
import com.veldanix.points.databinding.ActivityGoodDetailsBinding
import com.veldanix.points.entity.goods.Goods
import com.veldanix.points.entity.goods.GoodsDetails
import com.veldanix.points.ui.PointPublicActivity

class GoodDetailsActivity : BaseActivity(), GoodsDetailsContract.View {

    /**
     * Stays 0 when the intent carries no "id" extra.
     */
    private var goodsId = 0
    private lateinit var binding: ActivityGoodDetailsBinding
    private lateinit var multiSpHelper: StateHelper
    private lateinit var presenter: GoodsDetailsContract.Presenter
    private lateinit var adapter: GoodDetailsAdapter
    /**
     * Assigned only in getSucceed, before the order listener that reads it is installed.
     */
    private lateinit var goodsDetails: GoodsDetails

    companion object {
        /**
         * @param id  需要构建的id
         */
        fun quickStart(context: Context, id: Int) {
            val intent = Intent()
            intent.setClass(context, GoodDetailsActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goodsId = intent.getIntExtra("id", 0)
        binding = ActivityGoodDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // No reference is kept here. The presenter field is filled only through setPresenter, and
        // it must be set before presenter.get() below or the lateinit access throws.
        GoodsDetailsPresenter(this, goodsId)

        multiSpHelper = MultiStateHelper().apply { setMultiStateView(binding.multiStateView) }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        /*标题栏变换监听*/
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // The title is visible only when the bar is fully collapsed. Every other state, null
            // included, makes it INVISIBLE, so it keeps its layout space.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                when (state) {
                    State.COLLAPSED -> binding.tvTitle.visibility = View.VISIBLE
                    else -> binding.tvTitle.visibility = View.INVISIBLE
                }
            }
        })
        adapter = GoodDetailsAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The decoration reads the adapter's itemCount, so it must come from this same adapter.
        binding.recyclerView.addItemDecoration(adapter.getItemDecoration(this))

        multiSpHelper.showProgress()
        presenter.get()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        binding.banner.stopAutoPlay()
    }

    override fun getSucceed(details: GoodsDetails) {
        goodsDetails = details
        multiSpHelper.showContent()
        // Expands the app bar at once, without animation, each time details load, including after
        // a retry.
        binding.appBarLayout.setExpanded(true, false)
        val banner = details.productImages

        initBanner(banner)
        binding.btnOrder.visibility = View.VISIBLE
        /* 物品标不标售*/
        if (details.purchasingMaxNum <= 0) {
            binding.btnOrder.text = "已售罄"
            binding.btnOrder.isEnabled = false
        } else {
            binding.btnOrder.text = "立即兑换"
            binding.btnOrder.isEnabled = true
            binding.btnOrder.setOnClickListener {
                // Reads the field when clicked, so it uses the most recently loaded details.
                PointPublicActivity.startSettlement(this, goodsDetails as Goods)
            }
        }

        adapter.goodsDetails = details
    }

    override fun getFailure(msg: String) {
        // The retry action goes back to the progress state and reloads through the same presenter.
        multiSpHelper.showErrorState(msg) {
            multiSpHelper.showProgress()
            presenter.get()
        }
    }

    override fun setPresenter(presenter: GoodsDetailsContract.Presenter) {
        this.presenter = presenter
    }

    private fun initBanner(result: List<GoodsDetails.GoodsImage>) {
        // Each page is loaded with Glide. The same placeholder covers loading, errors and a null
        // URL (fallback). The page view is cast to ImageView, so the goods_banner layout's root
        // must be an ImageView.
        val bannerAdapter = BGABanner.Adapter<View, GoodsDetails.GoodsImage> { _, view, model, position ->
            GlideApp.with(view).load(model?.imageUrl)
                    .placeholder(R.drawable.image_goods_placeholder)
                    .error(R.drawable.image_goods_placeholder)
                    .fallback(R.drawable.image_goods_placeholder)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view as ImageView)
        }
        binding.banner.apply {
            // Auto play is enabled only with two or more images. With one image,
            // setAutoPlayAble(false) keeps the banner still even though startAutoPlay is called.
            setAutoPlayAble(result.size > 1)
            setAdapter(bannerAdapter)
            setData(R.layout.goods_banner, result, null)
            startAutoPlay()
        }
    }

}
