/*
 * A bottom sheet that loads the activity tasks through TaskPresenter with GetActivityTask and
 * lists them with the study tasks' row layout and holder. onViewCreated builds the presenter,
 * shows progress and asks for tasks. getSucceed and getFailure then switch the multi-state view.
 * The empty state and the error state both retry the same way. onDestroyView releases the
 * presenter.
 */
package com.veldanix.points.ui.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldanix.meten.ui.status.statehelper.MultiStateTopHelper
import com.veldanix.points.MetenEnglishStartUtils
import com.veldanix.points.R
import com.veldanix.points.databinding.DiaogPointTaskBinding
import com.veldanix.points.entity.PointsTask
import com.veldanix.points.entity.WrapPointTask
import com.veldanix.points.nettask.imp.task.GetActivityTask
import com.veldanix.points.ui.task.study.StudyPointsDialogFragment

/**
 * The activity tasks (task type 1), led by the activity centre's entry when it has one; rows look
 * like the study tasks' rows.
 */
class TaskPointsDialogFragment : BottomSheetDialogFragment(), TaskContract.View {
    private lateinit var binding: DiaogPointTaskBinding
    private lateinit var multiStateHelper: MultiStateTopHelper
    private lateinit var presenter: TaskContract.Presenter
    private val mAdapter = Adapter()

    companion object {
        fun newInstance(): TaskPointsDialogFragment {
            return TaskPointsDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it is called here and not
        // later.
        setStyle(STYLE_NORMAL, R.style.dialog_tools)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DiaogPointTaskBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiStateHelper = MultiStateTopHelper().apply { setMultiStateView(binding.multiStateView) }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = mAdapter
        binding.btnClosed.setOnClickListener { dismissAllowingStateLoss() }
        // The constructor's result is discarded. The presenter field is only set in bindPresenter,
        // so this constructor must call it before getTask below, or the lateinit access throws.
        TaskPresenter(this, GetActivityTask())
        multiStateHelper.showProgress()
        presenter.getTask()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called with the view's end, because the presenter's answers update binding and
        // multiStateHelper, which belong to that view.
        presenter.onDestroy()
    }

    override fun bindPresenter(presenter: TaskContract.Presenter) {
        this.presenter = presenter
    }

    override fun getSucceed(result: WrapPointTask) {
        // Null data and an empty list both count as no tasks.
        if (result.data.isNullOrEmpty()) {
            multiStateHelper.showEmpty("暂无任务", View.OnClickListener {
                multiStateHelper.showProgress()
                presenter.getTask()
            })
            return
        }
        // For example, finishedNum 2 and totalNum 5 give "活动任务 (2/5)".
        binding.tvTitle.text = "活动任务 (${result.finishedNum}/${result.totalNum})"
        multiStateHelper.showContent()
        mAdapter.data = result.data
    }

    override fun getFailure(msg: String) {
        multiStateHelper.showErrorState(msg, View.OnClickListener {
            multiStateHelper.showProgress()
            presenter.getTask()
        })
    }

    /**
     * Reuses StudyPointsDialogFragment's holder and the item_points_study layout. As an inner
     * class it can reach the fragment's layoutInflater and requireActivity.
     */
    inner class Adapter : RecyclerView.Adapter<StudyPointsDialogFragment.MyViewHolder>() {
        var data: List<PointsTask>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            StudyPointsDialogFragment.MyViewHolder(layoutInflater.inflate(R.layout.item_points_study, parent, false))

        override fun getItemCount() = data?.size ?: 0

        override fun onBindViewHolder(holder: StudyPointsDialogFragment.MyViewHolder, position: Int) {
            // data cannot be null here, because getItemCount returns 0 while it is null, so no row
            // is bound.
            val task = data!![position]
            // The click listener is set on every bind, null included, so a recycled holder does
            // not keep an earlier task's listener.
            holder.bindData(task)
            // Only the activity centre's entry (class 100) leads somewhere: the activity centre.
            holder.btnGo.setOnClickListener(if (task.taskClass == 100) View.OnClickListener {
                MetenEnglishStartUtils.jumpActivities(requireActivity())
            } else null)
        }
    }
}
