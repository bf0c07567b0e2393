/*
 * Shows the user's points account screen: gold coin and diamond balances, a horizontal track of
 * experience levels with each level's rewards, and the latest order. onCreate wires the buttons
 * and the level list, draws cached level and coin data, builds the presenter, then shows progress
 * and asks the presenter to load. The presenter answers through the PersonalContract.View
 * callbacks below. Balances also update live through a CoinChangeListener on CoinDataServerManger,
 * and an EventBus subscription reloads the order after a payment completes; onDestroy undoes both
 * registrations. The loaded MyLevel is shared state read by level selection, reward rendering and
 * award updates.
 */
package com.veldanix.points.ui.personal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.GlideApp
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten.util.font.FontUtil
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showEmpty
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import com.veldanix.points.CoinsUtils
import com.veldanix.points.MetenEnglishStartUtils
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.databinding.ActivityPersonalBinding
import com.veldanix.points.ds.CoinChangeListener
import com.veldanix.points.ds.CoinDataServerManger
import com.veldanix.points.entity.LevelReward
import com.veldanix.points.entity.MyCoins
import com.veldanix.points.entity.MyLevel
import com.veldanix.points.entity.PointsLevel
import com.veldanix.points.entity.goods.Order
import com.veldanix.points.event.OrderPayCompleteEvent
import com.veldanix.points.ui.PointPublicActivity
import com.veldanix.points.ui.goods.order.OrderListViewHolder
import com.veldanix.points.ui.personal.details.CoinDetailsActivity
import com.veldanix.points.ui.recharge.RechargeFragmentDialog2
import layout.GradeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

const val POINTS_BOOK = "https://points.example/guide/playguide.html"

class PersonalActivity : BaseActivity(), PersonalContract.View {
    private lateinit var binding: ActivityPersonalBinding
    private lateinit var presenter: PersonalContract.Presenter
    private lateinit var adapter: GradeAdapter
    /**
     * Assigned only by showMyLevel. sectionLevel is set only when the level data passes its guard,
     * so both are unset until valid level data arrives.
     */
    private lateinit var myLevel: MyLevel
    private lateinit var sectionLevel: PointsLevel
    private lateinit var recyclerView: RecyclerView

    companion object {
        fun quickStart(context: Context){
            val intent = Intent()
            intent.setClass(context, PersonalActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val mcFont = FontUtil.getTypeface(this)
        binding.tvGoldNun.typeface = mcFont
        binding.tvDiamondNum.typeface = mcFont



        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.btnNotebook.setOnClickListener {
            MetenEnglishStartUtils.jumpToWeb(this,"https://guide.example/guide/playguide.html","玩法指引")
        }

        binding.btnRechargeCoin.setOnClickListener {
            // Argument 1 opens the dialog for gold coins and 2 for diamonds; the tags keep the two
            // dialogs apart in the fragment manager.
            RechargeFragmentDialog2.newInstance(1).apply {
                show(supportFragmentManager,"coin")
            }
        }
        binding.btnRechargeDiamond.setOnClickListener {
            RechargeFragmentDialog2.newInstance(2).apply {
                show(supportFragmentManager,"diamond")
            }
        }

        recyclerView = binding.listGrade
        adapter = GradeAdapter(this)
        // The level track scrolls horizontally, and the adapter supplies its own divider
        // decoration.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(adapter.getDivider(this))

        binding.btnCoinDetails.setOnClickListener {
            CoinDetailsActivity.quickStart(this)
        }

        // init runs before the presenter exists. Its error branch only calls presenter.get() from
        // a retry click, so that call runs after construction.
        init()

        // The presenter field is only assigned through setPresenter, so this construction must
        // have set it before presenter.get() runs, or the lateinit access throws.
        PersonalPresenter(this)

        // This replaces any state init may have left, such as the "level undetermined" error shown
        // for cached data that failed the guard.
        binding.multiStateView.showProgress()
        presenter.get()



        // Registered after the presenter exists, because orderComplete calls
        // presenter.refreshOrder().
        EventBus.getDefault().register(this)

        CoinDataServerManger.get().register(onCoinChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        EventBus.getDefault().unregister(this)
        CoinDataServerManger.get().unRegister(onCoinChangeListener)
    }

    private fun init() {
        binding.btnNavigationOrder.setOnClickListener {
            PointPublicActivity.quickStart(this,1)
        }

        // This local shadows the field; showMyLevel is what stores it into the field.
        val myLevel = PointsAccountManger.getLevel()
        showMyLevel(myLevel)

        showMyCoins(CoinDataServerManger.get().getMyCoin())
    }

    override fun getSucceed() {
        binding.multiStateView.showContent()
    }

    override fun showMyCoins(info: MyCoins) {
        binding.tvGoldNun.text = CoinsUtils.getNumDes(info.goldCoins)
        binding.tvDiamondNum.text = CoinsUtils.getNumDes(info.diamonds)
    }

    override fun showMyLevel(level: MyLevel) {
        this.myLevel = level

        // The current index must point inside levels. For example, with 3 levels an index of 3
        // shows the error with a retry that reloads through the presenter, and the method stops
        // before any view that reads sectionLevel is touched.
        if (level.levels.isEmpty() || this.myLevel.levels.size <= this.myLevel.index){
            findViewById<MultiStateView>(R.id.multiStateView).showError("用户等级未确定"){
                findViewById<MultiStateView>(R.id.multiStateView).showProgress()
                presenter.get()
            }
            return
        }

        this.sectionLevel = this.myLevel.levels[this.myLevel.index]
        showReword(sectionLevel.levelRewards)

        adapter.myLevel = this.myLevel
        binding.tvMax.text = sectionLevel.maxExperience.toString()
        binding.pbGrade.progress = this.myLevel.experiences - sectionLevel.minExperience
        binding.tvExperienceProgress.text = this.myLevel.experiences.toString()

        binding.pbGrade.max = sectionLevel.maxExperience
        binding.tvTotal.text = StringBuilder().append("当前累积经验值").append(this.myLevel.experiences).toString()
        // For example, a maxExperience of 300 and experiences of 250 give the text with 50 as the
        // remaining amount.
        binding.tvTarget.text =
            StringBuilder().append("还差").append(sectionLevel.maxExperience - this.myLevel.experiences)
                .append("经验升级").toString()
        binding.tvLock2.text = StringBuilder().append("当前累积经验").append(this.myLevel.experiences).toString()

        updateSelectLevel(level.index)

        showCurrent()

        // The listener is replaced on every successful showMyLevel and reads the myLevel field at
        // click time, so taps see the latest load. With index 2, tapping position 0 shows the
        // reached state, tapping 2 shows the current state, and tapping 4 shows the locked state
        // with levels[4]'s unlock threshold.
        adapter.selectListener = object : GradeAdapter.OnSelectListener {

            override fun select(position: Int) {
                if (position == this@PersonalActivity.myLevel.index){
                    showCurrent()
                }else if (position < this@PersonalActivity.myLevel.index){
                    showArrived()
                }else{
                    showNotArrived(this@PersonalActivity.myLevel.levels[position])
                }

                val levelRewards = this@PersonalActivity.myLevel.levels[position].levelRewards

                showReword(levelRewards)

                updateSelectLevel(position)

            }
        }
    }

    /**
     * showCurrent, showNotArrived and showArrived set the visibility of the same group of views.
     * Any view added to one mode needs a value in the other two, or it keeps whatever the previous
     * selection left.
     */
    private fun showCurrent() {
        binding.layoutLock.visibility = View.GONE
        binding.tvLevelUnlockTip.visibility = View.GONE
        binding.layoutCurrentInfo.visibility = View.VISIBLE
        binding.ivLevelCurrent.visibility = View.VISIBLE
        binding.tvLevelCurrentTip.visibility = View.VISIBLE

        binding.ivBgLevelName.setImageResource(R.drawable.bg_points_level_name)

    }

    private fun showNotArrived(select: PointsLevel) {
        binding.layoutLock.visibility = View.VISIBLE
        binding.tvLevelUnlockTip.visibility = View.GONE
        binding.layoutCurrentInfo.visibility = View.GONE

        binding.tvLock1.text = "累积到${select.minExperience}经验值后解锁"

        binding.ivLevelCurrent.visibility = View.INVISIBLE
        binding.tvLevelCurrentTip.visibility = View.GONE

        binding.ivBgLevelName.setImageResource(R.drawable.bg_points_level_name2)
    }

    private fun showArrived() {
        binding.layoutLock.visibility = View.GONE
        binding.layoutCurrentInfo.visibility = View.GONE
        binding.tvLevelUnlockTip.visibility = View.VISIBLE
        binding.layoutCurrentInfo.visibility = View.GONE
        binding.ivLevelCurrent.visibility = View.INVISIBLE

        binding.tvLevelCurrentTip.visibility = View.GONE

        binding.ivBgLevelName.setImageResource(R.drawable.bg_points_level_name2)

    }

    private fun updateSelectLevel(position: Int) {
        binding.tvLevelName.text = this.myLevel.levels[position].levelName



        // Stage art cycles every three levels. For example, position 4 gives 4 % 3 = 1, which is
        // stage 2, and position 6 wraps to stage 1.
        binding.ivStage.setImageResource(
            when (position % 3) {
                0 -> R.drawable.points_stage_1
                1 -> R.drawable.points_stage_2
                else -> R.drawable.points_stage_3
            }
        )
        // The placeholder is used while loading, error on a failed load, and fallback when the URL
        // is null.
        GlideApp.with(binding.ivLevel)
            .load(this.myLevel.levels[position].imageUrl)
            .placeholder(R.drawable.bg_circle_portrit_default)
            .error(R.drawable.bg_circle_portrit_default)
            .fallback(R.drawable.bg_circle_portrit_default)
            .into(binding.ivLevel)
    }

    /**
     * Rebuilds the whole reward banner from scratch. The list is kept in the banner's tag so
     * getAwardSucceed can redraw whichever level's rewards are on screen.
     */
    private fun showReword(list : List<LevelReward>?) {
        binding.banner.tag = list
        val ads = ArrayList<View>()
        val tips = ArrayList<String>()

        var viewPager : ViewGroup? = null

        if (list.isNullOrEmpty()){
            val view = layoutInflater.inflate(R.layout.item_award_empty, binding.banner, false)
            ads.add(view)
        }else {
            // Each banner page holds two rewards
            list.forEachIndexed { index, s ->
                if (viewPager == null){
                    viewPager = layoutInflater.inflate(R.layout.banner_personal_grade, binding.banner, false) as ViewGroup
                    ads.add(viewPager!!)
                }

                val item = layoutInflater.inflate(R.layout.item_award_banner, viewPager, false)
                bindReward(item,s)
                viewPager!!.addView(item)

                // A page closes after each odd index. For example, 5 rewards put indices 0 and 1
                // on page one, 2 and 3 on page two, and 4 alone on page three.
                if (index % 2 !=0){
                    viewPager = null
                }
            }
        }

        // Auto-play is on only with more than one page. An empty or null list yields the single
        // placeholder page, so it stays still.
        binding.banner.setAutoPlayAble(ads.size>1)
        binding.banner.setData(ads,tips,null)
    }

    private fun bindReward(view: View,s: LevelReward) {
        val ivPic = view.findViewById<ImageView>(R.id.iv_pic)
        val award = view.findViewById<TextView>(R.id.tv_award)
        val btnGet = view.findViewById<TextView>(R.id.btn_get)

        GlideApp.with(ivPic)
            .load(s.rewardImageUrl)
            .placeholder(R.drawable.bg_circle_portrit_default)
            .fallback(R.drawable.bg_circle_portrit_default)
            .error(R.drawable.bg_circle_portrit_default).into(ivPic)
        award.text = s.rewardName


        // Each item view is newly inflated, so only statuses 1, 2 and 3 change it. Any other value
        // leaves the layout's default text, background and click behaviour.
        when (s.rewardStatus) {
            1 -> {
                btnGet.text = "未解锁"
                val drawableLeft = resources.getDrawable(R.drawable.ic_reward_lock)
                // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
                // first.
                drawableLeft.setBounds(0, 0, drawableLeft.intrinsicWidth, drawableLeft.intrinsicHeight)
                btnGet.setCompoundDrawables(drawableLeft, null, null, null)
                btnGet.setOnClickListener(null)

                btnGet.background = null
            }
            2 -> {
                btnGet.text = "领取"
                btnGet.setCompoundDrawables(null, null, null, null)
                btnGet.setBackgroundResource(R.drawable.btn_points_personal_get)
                btnGet.setOnClickListener{
                    // The dialog is dismissed in getAwardSucceed or getAwardFailure.
                    showProgressDialog("领取中...")
                    presenter.getAward(s.rewardId)
                }
            }
            3 -> {
                btnGet.text = "已领取"
                val drawableLeft = resources.getDrawable(R.drawable.ic_reward_ok)
                drawableLeft.setBounds(0, 0, drawableLeft.intrinsicWidth, drawableLeft.intrinsicHeight)
                btnGet.setCompoundDrawables(drawableLeft, null, null, null)
                btnGet.setOnClickListener(null)

                btnGet.background = null
            }
        }
    }

    override fun showOrder(order: Order?) {
        // The container is cleared first so it holds at most one order view. A null order shows
        // the empty state instead.
        binding.layoutOrder.removeAllViews()
        if (order == null){
            binding.orderStateView.showEmpty()
        }else{
            binding.orderStateView.showContent()
            val view =
                layoutInflater.inflate(R.layout.item_points_order, findViewById<FrameLayout>(R.id.layout_order), false)
            view.setBackgroundResource(R.drawable.person_bg_block)
            binding.layoutOrder.addView(view)

            // Reuses the order-list row binding so the card looks the same as in the order list.
            OrderListViewHolder(view).bindData(order)

            view.setOnClickListener {
                PointPublicActivity.startOrderDetails(this,order.orderId,order.isIsVirtualOrder)
            }
        }

    }

    override fun getFailure(msg: String) {
        binding.multiStateView.showError(msg){
            binding.multiStateView.showProgress()
            presenter.get()
        }
    }

    override fun getAwardSucceed(rewardId: Int) {
        hideProgressDialog()

        // Marks the claimed reward with status 3 in every level. The break only leaves the inner
        // loop, so each level stops at its first match. The banner tag points to the same
        // levelRewards list that showReword received, so redrawing from it shows the change.
        myLevel.levels.forEach {
            for (reward in it.levelRewards) {
                if (reward.rewardId==rewardId){
                    reward.rewardStatus  =3
                    break
                }
            }
        }
        showReword(binding.banner.tag as List<LevelReward>)
    }

    override fun getAwardFailure(msg: String) {
        hideProgressDialog()
        showToast(msg)
    }

    override fun setPresenter(presenter: PersonalContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * Created with the activity instance, so it already exists when onCreate registers it. The
     * same object is passed to unRegister in onDestroy.
     */
    private val onCoinChangeListener = object : CoinChangeListener{
        override fun change(value: MyCoins) {
            showMyCoins(value)
        }

    }

    /**
     * Runs on the main thread because it touches views. It shows progress in the order area only,
     * then asks the presenter for a fresh order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orderComplete(event: OrderPayCompleteEvent) {
        binding.orderStateView.showProgress()
        presenter.refreshOrder()
    }
}
