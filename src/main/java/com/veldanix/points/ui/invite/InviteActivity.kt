/*
 * Invite screen that shows an image, a horizontal list of invite steps and two tabbed pages of
 * reward details. onCreate sets up the views, hides the invite button and shows a loading state,
 * then calls presenter.get(). On success the step list is filled, the tabs and pager are built,
 * and the button is revealed. On failure an error state appears whose retry repeats the loading
 * state and the request.
 */
package com.veldanix.points.ui.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.GlideApp
import com.veldanix.meten.ui.magicindicator.ViewPagerHelper
import com.veldanix.meten.ui.magicindicator.buildins.UIUtil
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.XOSSUtils
import com.veldanix.points.databinding.ActivityInviteBinding
import com.veldanix.points.entity.invite.InviteStep
import com.veldanix.points.ui.ShareDialog
import com.veldanix.points.ui.invite.invitation.InvitationFriendFragment
import com.veldanix.points.ui.invite.percentage.PercentageFriendFragment
import androidx.core.content.ContextCompat

class InviteActivity : BaseActivity(), InviteContract.View {
    private lateinit var binding: ActivityInviteBinding

    private lateinit var presenter: InviteContract.Presenter
    private lateinit var multiSpHelper: MultiStateHelper
    private lateinit var adapter: StepAdapter
    private var money = 0f
    private var coinDes= ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The created object is not stored. The presenter field is filled only through
        // setPresenter, which must run before presenter.get() below, or the lateinit read throws.
        InvitePresenter(this)

        //设置状态栏高度
        (binding.ivBack.layoutParams as CoordinatorLayout.LayoutParams)
                .topMargin = DensityUtils.getStatusHeight(this)
        //点击退出
        binding.ivBack.setOnClickListener(View.OnClickListener { this@InviteActivity.finish() })

        //点击分享
         binding.btnInvite.setOnClickListener(View.OnClickListener {
            val dialog = ShareDialog.newInstance(0)
            dialog.show(supportFragmentManager, "dialog")
        })

        //加载图片
        GlideApp.with(this)
                .load(XOSSUtils.getResizeHeight(this, 220, "https://cdn.example/Online/20200909103228_6a5d87c47b6d4a16956d927b2cd6d6f8.png"))
                .placeholder(R.drawable.picture_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.picture_place_holder)
                .placeholder(R.drawable.picture_place_holder)
                .into(binding.ivPic)

        //设置列表属性
        adapter = StepAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Fixed size tells RecyclerView that adapter changes do not resize the list itself, so it
        // can skip full relayouts.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(StepAdapter.LineDecoder(this))
        binding.recyclerView.adapter = adapter

        //按钮默认隐藏
        binding.btnInvite.visibility = View.INVISIBLE

        // The state helper wraps multiStateView, and the loading state is shown before the request
        // so the empty layout never shows first.
        multiSpHelper = MultiStateHelper(binding.multiStateView)
        multiSpHelper.showProgress()
        presenter.get()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's work along with the screen, after the base class has handled its
        // own teardown.
        presenter.onDestroy()
    }

    /**
     * Builds a new pager adapter and tab navigator each time it runs, and it runs only from
     * getSucceed.
     */
    fun init() {
        val pagerAdapter = ViewPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                // Tab count comes from the pager adapter, so the tabs always match its 2 pages.
                return pagerAdapter.count
            }

            override fun getTitleView(context: Context, index: Int): InvitePagerTitleView {
                val title = InvitePagerTitleView(context)
                title.text = pagerAdapter.getPageTitle(index)
                title.setOnClickListener(View.OnClickListener {
                    // A tap selects the page. The bind call at the end keeps the indicator in step
                    // when the user swipes instead.
                    binding.viewPager.currentItem = index
                })
                return title
            }

            override fun getIndicator(context: Context): LinePagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 1
                indicator.lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
                // Negative twice the pixel value of 5dp, so if 5dp converted to 10px, the offset
                // would be -20px.
                indicator.xOffset = (-DensityUtils.dip2px(context, 5f) * 2).toFloat()
                indicator.setColors(ContextCompat.getColor(context, R.color.theme))
                return indicator
            }
        }
        // Refreshes the adapter before it is handed to the indicator.
        commonNavigator.adapter.notifyDataSetChanged()
        binding.indicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.indicator, binding.viewPager)
    }

    override fun getSucceed(steps: List<InviteStep>) {
        // The content is shown before the data is set and the tabs are built. The button, hidden
        // in onCreate, appears only after a successful load.
        multiSpHelper.showContent()
        adapter.setData(steps)
        init()
        binding.btnInvite.visibility = View.VISIBLE
    }

    override fun getFailure(msg: String) {
        // The retry repeats the same two steps onCreate used, so a failure can be retried any
        // number of times.
        multiSpHelper.showErrorState(msg, View.OnClickListener {
            multiSpHelper.showProgress()
            presenter.get()
        })
    }

    override fun setPresenter(presenter: InviteContract.Presenter) {
        this.presenter = presenter
    }



    /**
     * The !! throws at construction if the manager is null.
     */
    class ViewPagerAdapter(manager: FragmentManager?) : FragmentStatePagerAdapter(manager!!) {
        override fun getItem(position: Int): Fragment {
            // Position 0 gets the invitation page, and any other position gets the percentage
            // page. With a count of 2, that is only position 1. A new fragment is created on each
            // call.
            return if (position == 0) {
                InvitationFriendFragment()
            } else PercentageFriendFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                "邀请好友奖励"
            } else "好友成长奖励"
        }

        override fun getCount(): Int {
            return 2
        }
    }

    companion object {
        @JvmStatic
        fun quickStart(context: Context) {
            // Starts this screen from any Context with an explicit intent that carries no extras.
            val intent = Intent()
            intent.setClass(context, InviteActivity::class.java)
            context.startActivity(intent)
        }
    }
}
