/*
 * Shows a bottom-sheet dialog that lists study tasks, each with a reward, progress and a button
 * that opens the screen for that task. On view creation it builds the list, asks the presenter for
 * tasks and shows a progress state. The presenter reports back through getSucceed or getFailure,
 * which switch the multi-state view and fill the adapter. A per-key increase flag in
 * CoinIncreaseServerManger, keyed "study", makes onResume reload the list when it is set; a
 * successful load clears it. A one-line notice is shown at most once per calendar day, tracked
 * through shared preferences by isShowTip.
 */
package com.veldanix.points.ui.task.study

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import com.veldanix.meten.GlideApp
import com.veldanix.meten.ui.status.statehelper.MultiStateTopHelper
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.CoinsUtils
import com.veldanix.points.MetenEnglishStartUtils
import com.veldanix.points.PointsConfig
import com.veldanix.points.R
import com.veldanix.points.databinding.DiaogPointStudyBinding
import com.veldanix.points.ds.CoinIncreaseServerManger
import com.veldanix.points.entity.PointsTask
import com.veldanix.points.entity.WrapPointTask
import com.veldanix.points.nettask.imp.task.GetLearnTask
import com.veldanix.points.ui.task.TaskContract
import com.veldanix.points.ui.task.TaskPresenter

import java.text.SimpleDateFormat

class StudyPointsDialogFragment : BottomSheetDialogFragment(), TaskContract.View {
    private lateinit var binding: DiaogPointStudyBinding
    private lateinit var multiStateHelper: MultiStateTopHelper
    private lateinit var mAdapter: Adapter
    private lateinit var presenter: TaskContract.Presenter
    private val KEY = "study"

    companion object {
        fun newInstance(): StudyPointsDialogFragment {
            return StudyPointsDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_tools)

    }

    override fun onStart() {
        super.onStart()
        // The window is made transparent and set to the full screen height in pixels, so the
        // sheet's own layout decides its visible shape.
        dialog?.window?.run {
            setWindowAnimations(R.style.anim_panel_up_from_bottom)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            val lp = attributes
            //这里设置dialog的高度，
            lp.height = resources.displayMetrics.heightPixels
            attributes = lp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiaogPointStudyBinding.inflate(inflater)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiStateHelper = MultiStateTopHelper().apply {
            setMultiStateView(binding.multiStateView)
        }
        this.mAdapter = Adapter()
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(mAdapter.getDivider())
            adapter = mAdapter
        }

        binding.btnClosed.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Shows "0/0" as a placeholder until the first successful load supplies the real counts.
        titleDes(0, 0)

        // Short-circuit order matters: isShowTip writes today's date when called, so it only
        // consumes the day's tip when the config says the welcome tip has not been shown.
        if (!PointsConfig.isStudyTipHadShow(context) && isShowTip()) {
            binding.tvNotice.visibility = View.VISIBLE
            binding.tvNotice.text = "欢迎来到晨曦奖学金，完成以下任务能获得更多奖励哦！"
        }
        // The new presenter is not kept here; presenter is lateinit and only assigned through
        // bindPresenter, so the next getTask call requires that the constructor has called
        // bindPresenter.
        TaskPresenter(this, GetLearnTask())
        multiStateHelper.showProgress()
        presenter.getTask()
        // Clears any pending increase flag, since the request just started will load fresh data
        // anyway.
        CoinIncreaseServerManger.clearInCrease(KEY)

    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the increase flag for "study" is still set, for example after
        // returning from a task screen; getSucceed clears it again.
        if (CoinIncreaseServerManger.hasInCrease(KEY)) {
            multiStateHelper.showProgress()
            presenter.getTask()
        }
    }

    /**
     * Returns true only on the first call of a calendar day: it reads the stored day, always
     * overwrites it with today and compares. A second call on the same day returns false, and on
     * first use the stored value is empty, so the result is true.
     */
    private fun isShowTip(): Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val today = simpleDateFormat.format(System.currentTimeMillis())

        val spName = "studyPointsDialog"
        val keyDay = "day"
        val sp = context!!.getSharedPreferences(spName, Context.MODE_PRIVATE)
        val day = sp.getString(keyDay, "")
        sp.edit().putString(keyDay, today).commit()
        return !TextUtils.equals(today, day)
    }

    /**
     * Only the count part is styled. For completed 3 and total 5, "学习 (3/5)  " is drawn 1.25 times
     * larger, bold and in the title colour, followed by the unstyled hint text.
     */
    private fun titleDes(completed: Int, total: Int) {
        val builder = SpannableStringBuilder()
        val countTxt = "学习 ($completed/$total)  "
        builder.append(countTxt)
        builder.setSpan(RelativeSizeSpan(1.25f), 0, countTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, countTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_title)), 0, countTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.append("完成任务后可领取对应奖励")

        binding.tvTitle.text = builder
    }


    override fun onPause() {
        super.onPause()
        // Hides the notice whenever the dialog pauses, so a tip appears only until the user
        // leaves; it returns only if a later load shows it again.
        binding.tvNotice.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    override fun bindPresenter(presenter: TaskContract.Presenter) {
        this.presenter = presenter
    }

    override fun getSucceed(result: WrapPointTask) {
        CoinIncreaseServerManger.clearInCrease(KEY)
        // A null or empty list goes to the empty state, whose click handler shows progress and
        // requests the tasks again.
        if (result.data != null && result.data.isNotEmpty()) {
            // The inactivity notice needs at least 7 days without a finished task, and isShowTip
            // is only consulted, and the day only recorded, when that holds.
            if (result.nonFinishTaskDays >= 7 && isShowTip()) {
                binding.tvNotice.visibility = View.VISIBLE
                binding.tvNotice.text = "已${result.nonFinishTaskDays}天，未完成任何学习任务,快来做任务领奖励~"
            }
            multiStateHelper.showContent()
            titleDes(result.finishedNum, result.totalNum)
            mAdapter.data = result.data
        } else {
            multiStateHelper.showEmpty("暂无任务", View.OnClickListener {
                multiStateHelper.showProgress()
                presenter.getTask()
            })
        }
    }

    override fun getFailure(msg: String) {
        // The error state keeps the message and offers the same retry path as the empty state.
        multiStateHelper.showErrorState(msg, View.OnClickListener {
            multiStateHelper.showProgress()
            presenter.getTask()
        })
    }

    inner class Adapter : RecyclerView.Adapter<MyViewHolder>() {
        /**
         * Assigning a new list refreshes every row; null is treated as an empty list by
         * getItemCount.
         */
        var data: List<PointsTask>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(layoutInflater.inflate(R.layout.item_points_study, parent, false))
        }

        override fun getItemCount(): Int {
            return if (data == null) 0 else data!!.size
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.bindData(this.data!![position])
            // Must run after bindData, which sets isEnabled from the finish status; disabled rows
            // drop any listener left from a recycled holder.
            if (holder.btnGo.isEnabled) {
                holder.btnGo.setOnClickListener {
                    onItemClick(position)
                }
            } else {
                holder.btnGo.setOnClickListener(null)
            }
        }

        private fun onItemClick(position: Int) {
            navigation(data!![position])
        }

        /**
         * Each row, including the first, gets an 11dp top offset and no side or bottom offset.
         */
        fun getDivider(): RecyclerView.ItemDecoration {
            var size = DensityUtils.dip2px(context, 11f)
            return object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Indexed assignment on Rect calls set(left, top, right, bottom), here set(0,
                    // size, 0, 0).
                    outRect[0, size, 0] = 0
                }
            }
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Pixel size for the reward icon drawn beside the coin count, as a 16dp square.
         */
        val size = DensityUtils.dip2px(itemView.context, 16f)

        val btnGo: TextView = itemView.findViewById(R.id.btn_go)
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
        val tvCoinNum: TextView = itemView.findViewById(R.id.tv_coin_num)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvRemark: TextView = itemView.findViewById(R.id.tv_remark)
        val tvInfo: TextView = itemView.findViewById(R.id.tv_info)

        val progressLayout: View = itemView.findViewById(R.id.layout_progress)
        val tvPTitle: TextView = itemView.findViewById(R.id.tv_progress_title)
        val tvProgress: TextView = itemView.findViewById(R.id.tv_progress)
        val progress: ProgressBar = itemView.findViewById(R.id.progress)

        @SuppressLint("SetTextI18n")
        fun bindData(item: PointsTask) {
            tvCoinNum.text = "x" + CoinsUtils.getNumDes(item.rewardNumDesc)
            GlideApp.with(ivIcon)
                .load(item.imageUrl)
                .circleCrop()
                .into(ivIcon)
            // Reward types 2, 3 and 4 pick the silver, gold and diamond icons; any other type
            // hides the count but keeps its space with INVISIBLE.
            val iconRes = when (item.rewardType) {
                2 -> R.mipmap.ic_points_coin_silver
                3 -> R.mipmap.ic_points_coin_gold
                4 -> R.mipmap.ic_points_coin_diamond
                else -> -1
            }
            if (iconRes != -1) {
                tvCoinNum.visibility = View.VISIBLE
                val drawable = itemView.resources.getDrawable(iconRes)
                drawable.setBounds(0, 0, size, size)
                tvCoinNum.setCompoundDrawables(drawable, null, null, null)
            } else {
                tvCoinNum.visibility = View.INVISIBLE
            }

            tvTitle.text = item.taskNameDesc
            // Only task class 3 shows the remark line; every other class hides it and frees its
            // space.
            when (item.taskClass) {
                3 -> {
                    tvRemark.visibility = View.VISIBLE
                    tvRemark.text = item.remark
                }
                else -> {
                    tvRemark.visibility = View.GONE
                }
            }
            tvInfo.text = item.taskDesc
            // Reset first because holders are reused, so a row that had progress does not keep
            // showing it.
            progressLayout.visibility = View.GONE
            // Finish status 2 means done and 3 means timed out; both disable the button. Every
            // other status leaves it enabled with the default label.
            when (item.finishStatus) {
                2 -> {
                    btnGo.isEnabled = false
                    btnGo.text = "已完成"
                }
                3 -> {
                    btnGo.isEnabled = false
                    btnGo.text = "已超时"
                }
                else -> {
                    btnGo.isEnabled = true
                    btnGo.text = "去完成"
                    // Progress appears only for multi-step tasks. For 2 of 5 steps the bar max is
                    // 5, it shows "2/5", and the label becomes "继续" because some steps are done.
                    if (item.totalSteps > 1) {
                        progressLayout.visibility = View.VISIBLE
                        if (item.taskClass == 1) {
                            tvPTitle.text = "已预习"
                        } else {
                            tvPTitle.text = "进度"
                        }
                        tvProgress.text = "${item.completeSteps}/${item.totalSteps}"
                        progress.max = item.totalSteps
                        progress.progress = item.completeSteps
                        if (item.completeSteps > 0) {
                            btnGo.text = "继续"
                        }
                    } else {
                        progressLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Opens the screen that matches the task class, passing the task's param; classes outside 1 to
     * 6 do nothing. It requires the fragment to be attached, since activity is asserted non-null.
     */
    fun navigation(task: PointsTask) {
        when (task.taskClass) {
            1 -> {
                MetenEnglishStartUtils.jumpCourseDetailsPreview(activity!!, task.param)
            }
            2 -> {
                MetenEnglishStartUtils.jumpCourseDetailsReview(activity!!, task.param)
            }
            3 -> {
                MetenEnglishStartUtils.jumpEvaluateTeacher(activity!!, task.param)
            }
            4 -> {
                MetenEnglishStartUtils.jumpMonthEvaluateTeachers(activity!!, task.param)
            }
            5 -> {
                MetenEnglishStartUtils.jumpPagerUpdateEntry(activity!!, task.param)
            }
            6 -> {
                MetenEnglishStartUtils.jumpPagerEntryExam(activity!!, task.param)
            }
        }
    }


}
