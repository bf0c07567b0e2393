/*
 * Runs the points home screen: it shows the user's avatar and name, gold and diamond totals, level
 * progress, collectable silver coins, badges for unfinished tasks and tools, and buttons that open
 * the other points screens. The fragment is the View side of PointsIndexContract. The presenter
 * starts with init(), and initSucceed() then starts the coin, badge-count and invite queries,
 * whose results come back through the succeed and failure callbacks below. EventBus handlers,
 * subscribed from attach to detach, react to tool use, guide progress and user-info changes. Coin
 * totals also arrive through onCoinChangeListener, registered from onViewCreated to onDestroyView,
 * and a per-TAG increase flag in CoinIncreaseServerManger tells onResume whether the silver coins
 * must be reloaded.
 */
package com.veldanix.points.ui.index

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.growingio.android.sdk.autoburry.VdsAgent
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.OnMultiClickListener
import com.veldanix.meten.config.MetenConfig
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.CoinsUtils
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.QuitManager
import com.veldanix.points.R
import com.veldanix.points.databinding.FragmentPointsIndexBinding
import com.veldanix.points.dialog.PointsMsgDialog
import com.veldanix.points.ds.CoinChangeListener
import com.veldanix.points.ds.CoinDataServerManger
import com.veldanix.points.ds.CoinIncreaseServerManger
import com.veldanix.points.entity.GeneraMsg
import com.veldanix.points.entity.MyCoin
import com.veldanix.points.entity.MyCoins
import com.veldanix.points.entity.PointsLevel
import com.veldanix.points.entity.RewardMsg
import com.veldanix.points.entity.SliverDoubleCard
import com.veldanix.points.entity.TaskUnFinish
import com.veldanix.points.entity.invite.InviteAwardMsg
import com.veldanix.points.event.MeUserInfoEvent
import com.veldanix.points.event.ToolUseSucceedEvent
import com.veldanix.points.open.GetMentenMeData
import com.veldanix.points.points.cloud.CloudAnimationHelper
import com.veldanix.points.points.dynamic.DynamicLayout
import com.veldanix.points.points.sliver.PointsSilverCoinLayout
import com.veldanix.points.ui.goods.GoodsIndexActivity
import com.veldanix.points.ui.guide.CoinRectEvent
import com.veldanix.points.ui.guide.GuideCompleteEvent
import com.veldanix.points.ui.guide.IndexGuideFragment
import com.veldanix.points.ui.invite.InviteActivity
import com.veldanix.points.ui.message.PointMessageActivity
import com.veldanix.points.ui.personal.PersonalActivity
import com.veldanix.points.ui.personal.details.CoinDetailsActivity
import com.veldanix.points.ui.rank.CoinRankActivity
import com.veldanix.points.ui.task.TaskPointsDialogFragment
import com.veldanix.points.ui.task.study.StudyPointsDialogFragment
import com.veldanix.points.ui.tools.ToolsPointsDialogFragment
import com.veldanix.supplier.umeng.UmentEventManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every PointsIndexContract.View callback below writes to binding, so they are only valid between
 * onCreateView and onDestroyView.
 */
class PointsIndexFragment : BaseFragment(), PointsIndexContract.View {

    /**
     * Used as the key for CoinIncreaseServerManger's increase flag: onResume checks it, and
     * onViewCreated and getMySliverCoinsSucceed clear it.
     */
    private val TAG: String = "PointsIndexFragment"

    /**
     * Assigned in onCreateView, which must run before any method that touches the views.
     */
    private lateinit var binding: FragmentPointsIndexBinding
    /**
     * Only assigned through setPresenter; no other line here sets it.
     */
    private lateinit var presenter: PointsIndexContract.Presenter

    /**
     * 旗帜帧动画
     */
    private lateinit var flagAnimationDrawable: AnimationDrawable

    /**
     * 钻石帧动画
     */
    private lateinit var diamondAnimationDrawable: AnimationDrawable

    /**
     * 银币多次数操作
     */
    private lateinit var sliverMultiple: PointIndexMultiple

    /**
     * 云朵动画
     */
    private lateinit var cloudAnimationHelper: CloudAnimationHelper

    /**
     * 金币双倍卡提示
     */
    private var goldDoubleCard: GoldDoubleCarHelper? = null

    /**
     * 消息提示
     */
    private lateinit var messageTip: CoinMessageHelper

    /**
     * Switches layoutContent between the loading, content and error states of the first init()
     * call.
     */
    private lateinit var initStateHelper: InitStateHelper

    /**
     * 是否可以获取新的道具
     */
    private var isHaveNewToolsGet = false

    /**
     * The subscription covers the whole attach period, which is longer than the view's life;
     * updateUserInfo guards against a missing view for this reason.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 使用了金币双倍卡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolUseSucceed(event: ToolUseSucceedEvent) {
        // A tool was used, so the double-card state is queried again; the answer arrives in
        // showSliverDoubleCard or checkSliverDoubleCardFailure.
        presenter.checkSliverDoubleCard()
    }

    /**
     * 显示钻石或者银币的新手引导位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideCompleteEvent(event: GuideCompleteEvent) {
        // Tag 0 asks for the screen rectangle of the first silver coin, or null when there are
        // none. Tag 1 simulates a tap on that coin so the guide's collect step runs.
        when (event.tag) {
            0 -> {
                //钻石的引导
                if (!binding.layoutSilver.isCoinEmpty()) {
                    //有金币
                    val coin = binding.layoutSilver.getChildAt(0)
                    // The first child of layoutSilver is treated as the coin to highlight; its
                    // rectangle is in window coordinates from getGuideLocation.
                    EventBus.getDefault().post(CoinRectEvent(getGuideLocation(coin, IntArray(2))))
                } else {
                    //没有金币
                    EventBus.getDefault().post(CoinRectEvent(null))
                }
            }
            1 -> {
                // 要收金币
                view?.postDelayed(object : Runnable {
                    override fun run() {
                        val childAt = binding.layoutSilver.getChildAt(0)
                        if (childAt != null) {
                            childAt.performClick()
                        }
                    }
                }, 500)
            }
        }
    }


    /**
     * 用户信息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeUserInfoEvent(event: MeUserInfoEvent) {
        updateUserInfo(event.userInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container, so the root takes its layout params from the host.
        binding = FragmentPointsIndexBinding.inflate(inflater)
        // The state helpers are built here, before onViewCreated and the presenter callbacks start
        // using them.
        sliverMultiple = PointIndexMultiple(binding.layoutRoot)
        messageTip = CoinMessageHelper(binding.layoutContent)
        initStateHelper = InitStateHelper(binding.layoutContent)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records an analytics event with this fixed id.
        UmentEventManager.addEvent(activity, "20001")
        // The presenter reaches the fragment through setPresenter; it must be set before
        // presenter.init() further down.
        PointsIndexPresenter(this)
        val params = binding.layoutToolbar.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the toolbar below the status bar by using the status bar height as its top
        // margin.
        params.topMargin = DensityUtils.getStatusHeight(activity)
        binding.layoutToolbar.layoutParams = params
        // The casts require the layout's flag and share images to be frame animations; any other
        // drawable throws ClassCastException.
        flagAnimationDrawable = binding.ivFlag.drawable as AnimationDrawable
        flagAnimationDrawable.start()
        diamondAnimationDrawable = binding.ivShare.drawable as AnimationDrawable
        diamondAnimationDrawable.start()
        binding.refreshLayout.setColorSchemeResources(
            R.color.theme_color,
            R.color.theme_color,
            R.color.theme_color
        )
        binding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // refreshFinish() later stops the spinner.
                presenter.refresh()
            }

        })
        binding.tvCoinDiamond.setOnClickListener(coinDetailsListener)
        binding.tvCoinGold.setOnClickListener(coinDetailsListener)

        cloudAnimationHelper = CloudAnimationHelper(binding.layoutContent, binding.layoutSchool)

        // Coin-collect animations in layoutSilver are drawn inside layoutContent and aimed at the
        // gold counter.
        binding.layoutSilver.setAnimationAnchor(binding.layoutContent, binding.tvCoinGold)
        binding.layoutSilver.setOnSliverCoinListener(object :
            PointsSilverCoinLayout.OnSliverCoinListener {
            override fun collect(coin: MyCoin) {

                // Gold produced equals the coin's base silver value, doubled when isIsDouble is
                // true: a coin worth 5 yields 10 with a double card and 5 without one.
                val silverCoins = coin.baseSilverCoins

                UmentEventManager.addEvent(activity, "200010")
                CoinDataServerManger.get()
                    .produceGold(if (coin.isIsDouble) (silverCoins * 2) else silverCoins)
            }

            // New coins appeared, so the empty or loading state over the silver area is replaced
            // by the coins.
            override fun haveNews() {
                sliverMultiple.showContent()
            }

            // The last coin was collected: the empty state with a go-study action is shown, and
            // the stored amount is pushed to the server.
            override fun finish() {
                sliverMultiple.shoCoinEmpty(emptyGoStudyListener)
                //把存量同步到服务器上
                CoinDataServerManger.get().sync()
            }
        })

        // 设置动态的监听器。
        binding.layoutDynamic.setOnDynamicListener(object : DynamicLayout.OnDynamicListener {
            // DynamicLayout reports whether there are notices to show; the more-messages button
            // follows that flag.
            override fun change(show: Boolean) {
                //是否显示更多通知按钮
                if (show) {
                    binding.btnMoreMsg.visibility = View.VISIBLE
                } else {
                    binding.btnMoreMsg.visibility = View.GONE
                }
            }
        })
        binding.btnMoreMsg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.apply {
                    //跳转到更多消息列表界面
                    PointMessageActivity.quickStart(this)
                }
            }
        })

        binding.btnTools.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                // isHaveNewToolsGet comes from queryNumSucceed. When it is true, the reward is
                // claimed first, and getStudentRewardSucceed or getStudentRewardFailure hides the
                // progress dialog.
                if (isHaveNewToolsGet) {
                    //先获取新人奖励
                    //弹出一个加载框
                    showProgressDialog("获取新人奖励中...")
                    presenter.getStudentRewardMsg()
                } else {
                    val dialog = ToolsPointsDialogFragment.newInstance()
                    dialog.show(childFragmentManager, "tools")
                }
            }

        })
        binding.btnStudy.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                StudyPointsDialogFragment.newInstance()
                    .show(this@PointsIndexFragment.childFragmentManager, "study")
            }

        })
        binding.btnTask.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                TaskPointsDialogFragment.newInstance()
                    .show(this@PointsIndexFragment.childFragmentManager, "task")
            }

        })
        binding.btnRank.setOnClickListener(object : OnMultiClickListener() {

            override fun onMultiClick(v: View?) {
                activity?.apply {
                    CoinRankActivity.quickStart(this)
                }
            }
        })
        binding.btnGoods.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                activity?.apply {
                    GoodsIndexActivity.quickStart(this)
                }
            }

        })
        binding.btnShare.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                activity?.apply {
                    InviteActivity.quickStart(this)
                }
            }

        })
        // Shows whatever user info is already cached, before the network init starts.
        updateUserInfo(GetMentenMeData.getUserInfo())
        // Order matters: show loading, start init, query the double card, then listen for coin
        // totals.
        initStateHelper.showProgress()
        presenter.init()
        presenter.checkSliverDoubleCard()
        CoinDataServerManger.get().register(onCoinChangeListener)
        // Clearing the flag here keeps onResume from fetching silver coins a second time unless it
        // is set again in between; initSucceed does the first fetch.
        CoinIncreaseServerManger.clearInCrease(TAG)
    }


    /**
     * Returns silently when there is no view or no info. The casts below expect avatarUrl,
     * userCName and userEName to be non-null strings; a missing or differently typed value makes
     * the cast throw.
     */
    private fun updateUserInfo(info: Map<String, Any>?) {
        if (view == null) {
            return
        }
        if (info == null) {
            return
        }

        // The personal-center button only gets its listener once user info has been applied.
        binding.btnPersonal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.apply {
                    //跳转到个人中心
                    PersonalActivity.quickStart(this)
                }
            }

        })
        val headImageUrl = info.get("avatarUrl") as String

        //加载默认头像
        val defaultIcon = info.get("sex").let {
            // The sex value picks the default avatar; any value that is neither MALE nor FEMALE
            // gets the unknown image.
            when (it) {
                MetenConfig.MALE -> R.drawable.default_head_male
                MetenConfig.FEMALE -> R.drawable.default_head_girl
                else -> R.drawable.default_head_unknown
            }
        }
        // The same default image is used while loading, on error and for a null URL, and the
        // result is cropped to a circle.
        val options = RequestOptions()
            .placeholder(defaultIcon)
            .error(defaultIcon)
            .fallback(defaultIcon)
            .circleCrop()
        Glide.with(this)
            .load(headImageUrl)
            .apply(options)
            .into(binding.ivProfile)


        val cName = info.get("userCName") as String
        val eName = info.get("userEName") as String
        // Both names present gives "cName<tab>eName". An empty English name gives cName. Otherwise
        // eName is shown, which is also the case when both are empty.
        binding.tvNickname.text = when {
            !TextUtils.isEmpty(cName) && !TextUtils.isEmpty(eName) -> "$cName\t$eName"
            TextUtils.isEmpty(eName) -> cName
            else -> eName
        }

    }

    override fun onResume() {
        super.onResume()
        // Restarts the frame animations stopped in onStop.
        flagAnimationDrawable.start()
        diamondAnimationDrawable.start()
        // Only reloads when coins were added while this screen was away. The loading text appears
        // only if no coins are currently shown, so existing coins stay visible during the fetch.
        if (CoinIncreaseServerManger.hasInCrease(TAG)) {
            // 有存量的时候
            if (binding.layoutSilver.isCoinEmpty()) {//之前是没有银币
                sliverMultiple.showProgress("获取中...")
            }
            presenter.getMySliverCoins()
            //把存量的数据同步到服务器上
            CoinDataServerManger.get().sync()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops coin-total callbacks before the view goes away, so showMyCoins no longer writes to
        // the released views.
        CoinDataServerManger.get().unRegister(onCoinChangeListener)
        presenter.onDestroy()
        messageTip.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the restart in onResume.
        flagAnimationDrawable.stop()
        diamondAnimationDrawable.stop()
    }

    override fun setPresenter(presenter: PointsIndexContract.Presenter) {
        this.presenter = presenter
    }


    override fun navigationToLogin() {
        showToast("登录已过期，需要你重新登录")
        // context!! throws if the fragment is no longer attached when the presenter reports an
        // expired login.
        QuitManager.exitApp(context!!)
    }

    override fun initSucceed() {
        // The cloud helper follows the fragment lifecycle only from a successful init onward.
        lifecycle.addObserver(cloudAnimationHelper)
        initStateHelper.showContent()
        sliverMultiple.showProgress("获取金币中...")
        presenter.getMySliverCoins()
        //获取各种数量
        presenter.queryNumMsg()
        presenter.getInviteMsg()
        // Posted so the views are laid out first; getGuideLocation relies on measured sizes and
        // window positions.
        view?.post(object : Runnable {
            override fun run() {
                cloudAnimationHelper.starCloud()
                // A guide step below 1000 means the first-run guide is unfinished. Step 1000
                // exactly triggers the coin guide in getMySliverCoinsSucceed instead.
                if (PointsAccountManger.getGuideStep() < 1000) {
                    //未完成新手，显示新手引导
                    val rects = ArrayList<Rect>()
                    // One array is reused for every view; each rectangle copies the values out, so
                    // the reuse does not mix the positions.
                    val location = IntArray(2)
                    // The rectangles are added in a fixed order: personal, share, study, task,
                    // tools, goods, rank.
                    rects.add(getGuideLocation(binding.btnPersonal, location))
                    rects.add(getGuideLocation(binding.layoutShare, location))
                    rects.add(getGuideLocation(binding.btnStudy, location))
                    rects.add(getGuideLocation(binding.btnTask, location))
                    rects.add(getGuideLocation(binding.btnTools, location))
                    rects.add(getGuideLocation(binding.btnGoods, location))
                    rects.add(getGuideLocation(binding.btnRank, location))
                    // fragmentManager!! throws if the fragment is detached when the posted
                    // runnable runs.
                    val transaction = fragmentManager!!.beginTransaction()
                    val add = transaction.add(android.R.id.content, IndexGuideFragment.newInstance(rects))
                    add.commitAllowingStateLoss()


                }
            }
        })
    }

    /**
     * Builds the view's bounds from its window position plus its measured size: a view at (40,
     * 300) that measures 120 by 80 gives left 40, top 300, right 160, bottom 380. The contents of
     * point are overwritten.
     */
    private fun getGuideLocation(view: View, point: IntArray): Rect {
        val rect = Rect()
        view.getLocationInWindow(point)
        rect.left = point[0]
        rect.top = point[1]
        rect.right = rect.left + view.measuredWidth
        rect.bottom = rect.top + view.measuredHeight
        return rect
    }

    override fun initFailure(msg: String) {
        // The retry button restarts the whole init flow with the loading state shown.
        initStateHelper.showError(msg, object : View.OnClickListener {
            override fun onClick(v: View?) {
                initStateHelper.showProgress()
                presenter.init()
            }

        })
    }


    override fun showMyCoins(userInfo: MyCoins) {

        // Totals are shown through CoinsUtils.getNumDes rather than as raw numbers.
        binding.tvCoinGold.text = CoinsUtils.getNumDes(userInfo.goldCoins)
        binding.tvCoinDiamond.text = CoinsUtils.getNumDes(userInfo.diamonds)
    }

    override fun showPointLevel(progress: Int, level: PointsLevel) {
        binding.tvLevelDes.text = level.levelName
        makeProgress(progress, level)
    }

    /**
     * Shows the coins, then either the empty state or the content. Clearing the increase flag
     * afterwards marks the loaded list as current.
     */
    override fun getMySliverCoinsSucceed(result: List<MyCoin>) {
        sliverMultiple.showContent()
        binding.layoutSilver.showCoins(result)
        if (result.isEmpty()) {
            // 没有金币了
            sliverMultiple.shoCoinEmpty(emptyGoStudyListener)
        } else {
            //有金币
            sliverMultiple.showContent()
        }
        CoinIncreaseServerManger.clearInCrease(TAG)
        // After the main guide, the coin guide highlights the first coin after 1000 ms; nothing
        // happens when the list is empty.
        if (PointsAccountManger.getGuideStep() == 1000) {
            //完成新手引导，显示金币引导
            binding.layoutSilver.getChildAt(0)?.apply {
                postDelayed(object : Runnable {
                    override fun run() {
                        val rects = ArrayList<Rect>()
                        val location = IntArray(2)
                        rects.add(getGuideLocation(this@apply, location))
                        fragmentManager?.apply {
                            val transaction = beginTransaction()
                            val add = transaction.add(android.R.id.content, IndexGuideFragment.newInstance(rects))
                            add.commitAllowingStateLoss()
                        }
                    }
                }, 1000)
            }
        }
    }

    override fun getMySliverCoinsFailure(msg: String) {
        // The error is only shown when no coins are on screen; otherwise a failure leaves the
        // coins already shown untouched.
        if (binding.layoutSilver.isCoinEmpty()) {
            sliverMultiple.showError(msg, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    sliverMultiple.showProgress("加载...")
                    presenter.getMySliverCoins()
                }
            })
        }
    }

    override fun showSliverDoubleCard(value: SliverDoubleCard) {
        // The helper is created lazily on first use and registered as a lifecycle observer here.
        if (goldDoubleCard == null) {
            //创建
            goldDoubleCard = GoldDoubleCarHelper(binding.layoutRoot)
            lifecycle.addObserver(goldDoubleCard!!)
        }
        goldDoubleCard?.show(value)
    }

    override fun checkSliverDoubleCardFailure(msg: String) {
        if (goldDoubleCard == null) {
            //创建
            goldDoubleCard = GoldDoubleCarHelper(binding.layoutRoot)
        }
        // The retry hides the error and queries the double card again.
        goldDoubleCard?.showError("金币双倍卡使用查询失败", object : View.OnClickListener {
            override fun onClick(v: View?) {
                goldDoubleCard?.hideError()
                presenter.checkSliverDoubleCard()
            }

        })
    }

    override fun queryNumSucceed(result: TaskUnFinish) {

        // Each badge is shown only for counts above zero.
        if (result.unfinishedStudyTaskCount > 0) {
            binding.tvNumStudy.visibility = View.VISIBLE
            binding.tvNumStudy.text = result.unfinishedStudyTaskCount.toString()
        } else {
            binding.tvNumStudy.visibility = View.GONE
        }
        if (result.unfinishedActivityTaskCount > 0) {
            binding.tvNumTask.visibility = View.VISIBLE
            binding.tvNumTask.text = result.unfinishedActivityTaskCount.toString()
        } else {
            binding.tvNumTask.visibility = View.GONE
        }

        // Pending tools also show a tooltip on the tools button and set isHaveNewToolsGet, so the
        // next tap claims the reward first.
        if (result.unChargePropCount > 0) {
            binding.tvNumTools.visibility = View.VISIBLE
            binding.tvNumTools.text = result.unChargePropCount.toString()
            messageTip.showFirstGetToolTip(binding.btnTools)
            isHaveNewToolsGet = true
        } else {
            binding.tvNumTools.visibility = View.GONE
            isHaveNewToolsGet = false
        }
    }

    override fun queryNumFailure(msg: String) {
        // On failure all three badges are hidden. isHaveNewToolsGet keeps its previous value.
        binding.tvNumStudy.visibility = View.GONE
        binding.tvNumTask.visibility = View.GONE
        binding.tvNumTools.visibility = View.GONE
    }

    override fun getStudentRewardSucceed(result: RewardMsg) {
        hideProgressDialog()
        // The reward has been claimed, so the tools badge and flag are cleared whichever dialog
        // follows.
        binding.tvNumTools.visibility = View.GONE
        isHaveNewToolsGet = false
        //获取成功
        if (result.isPush) {
            fragmentManager?.apply {
                val dialog = RewardMsgDialog.newInstance(result)
                dialog.show(this, "")
            }
        } else {
            // 弹出道具使用界面。
            fragmentManager?.apply {
                val toolsPointsDialogFragment = ToolsPointsDialogFragment.newInstance()
                toolsPointsDialogFragment.show(this, "xxx")
            }
        }
    }

    override fun getStudentRewardFailure(msg: String) {
        hideProgressDialog()
        showToast("领取奖励失败")
    }

    override fun getInviteMsgSucceed(result: InviteAwardMsg) {
        // The invite reward dialog only appears when the server marks it for push.
        if (result.isIsPush) {
            fragmentManager?.apply {
                val dialog = InviteRewardMsgDialog.newInstance(result)
                dialog.show(this, "invite")
            }
        }
    }

    override fun getInviteMsgFailure(msg: String) {
    }


    override fun refreshFinish() {
        // Ends the pull-to-refresh spinner started by the user's swipe.
        binding.refreshLayout.isRefreshing = false
    }

    override fun getGeneraMsgSucceed(msg: GeneraMsg) {
        // A message id of zero or less means there is no message to show.
        if (msg.msgId > 0) {
            PointsMsgDialog.newInstance(msg).show(childFragmentManager, "xxxx")
        }
    }

    /**
     * Shared by the diamond and gold counters; both open the coin details screen.
     */
    private val coinDetailsListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            activity?.apply {
                CoinDetailsActivity.quickStart(this)
            }
        }

    }

    /**
     * 进度条匹配
     */
    private fun makeProgress(progress: Int, level: PointsLevel) {
        // The label is filled from R.string.points_progress with the current progress and the
        // level's maximum. With progress 30 and maxExperience 100, the bar is 30 of 100 full.
        binding.tvProgress.text =
            resources.getString(
                R.string.points_progress,
                progress,
                level.maxExperience
            )
        binding.progressLevel.max = level.maxExperience
        binding.progressLevel.progress = progress
    }

    /**
     * 银币有存量回调
     */
    private val onCoinChangeListener = object : CoinChangeListener {
        override fun change(value: MyCoins) {
            //改变了
            showMyCoins(value)
        }
    }

    /**
     * 空的时候跳转学习界面
     */
    private var emptyGoStudyListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Opens the study dialog on the parent fragment manager; when the fragment is
            // detached, the tap does nothing.
            this@PointsIndexFragment.fragmentManager?.let {
                StudyPointsDialogFragment.newInstance()
                    .show(it, "study")
            }
        }
    }
}
