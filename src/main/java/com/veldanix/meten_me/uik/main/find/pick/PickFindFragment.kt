/*
 * Hosts the level-picking screen: it creates a presenter, lists the levels in a PickFindAdapter,
 * and lets the user confirm one choice. Loading starts in onViewCreated through
 * presenter.getLevels. A progress state shows until getGuideLevelsSucceed fills the adapter and
 * reveals the confirm button, or until an error state with a retry appears. Confirming sends the
 * adapter's pick to presenter.pick. On success the chosen level is saved through KAccountManger,
 * and this fragment is replaced by RecommendFindFragment.
 */
package com.veldanix.meten_me.uik.main.find.pick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.ui.status.StateHelper
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten.util.statusbarcompat.StatusBarCompat
import com.veldanix.meten_me.databinding.FragmentPickFindBinding
import com.veldanix.meten_me.model.account.KAccountManger
import com.veldanix.meten_me.model.entity.GuideLevel
import com.veldanix.meten_me.uik.main.find.recommend.RecommendFindFragment

class PickFindFragment : BaseFragment(), PickFindContract.View {

    private lateinit var presenter: PickFindContract.Presenter

    private lateinit var binding: FragmentPickFindBinding
    private lateinit var multiStateHelper: StateHelper

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: PickFindAdapter

    companion object {
        @JvmStatic
        fun newInstance(): PickFindFragment = PickFindFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is styled only while attached to an activity: translucent, with
        // light-mode icons.
        activity?.let {
            StatusBarCompat.translucentStatusBar(it, true)
            StatusBarCompat.setStatusBarLightMode(it, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPickFindBinding.inflate(layoutInflater)
        recyclerView = binding.recyclerView

        // Show the toolbar title only once the app bar is fully collapsed
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (appBarLayout.totalScrollRange == Math.abs(verticalOffset)) {
                binding.tvTitle.visibility = View.VISIBLE
            } else {
                binding.tvTitle.visibility = View.INVISIBLE
            }
        })

        // Hidden until the levels load, so confirm cannot be pressed on an empty list.
        binding.btnConfirm.visibility = View.INVISIBLE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presenter is lateinit and assigned only in setPresenter, so this construction must lead
        // to that call before getLevels runs below, or the access throws.
        PickFindPresenter(this)

        multiStateHelper = MultiStateHelper().apply {
            setMultiStateView(binding.multiStateView)
        }

        activity?.let {
            // The adapter takes the activity as its context for inflation and dp conversions.
            adapter = PickFindAdapter(it)

            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(adapter.getDivider())
        }

        binding.btnConfirm.setOnClickListener {
            // Without a pick, only a toast is shown and nothing is sent to the presenter.
            if (adapter.getPick() != null) {
                showProgressDialog("稍等，为你配置课程...")
                presenter.pick(adapter.getPick()!!)
            }else {
                showToast("请选择合适你的级别")
            }
        }

        multiStateHelper.showProgress("正在为你准备...")
        presenter.getLevels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is recreated in each onViewCreated, so it is released along with the view
        // rather than with the fragment.
        presenter.onDestroy()
    }

    override fun getGuideLevelsSucceed(result: List<GuideLevel>) {
        binding.btnConfirm.visibility = View.VISIBLE
        multiStateHelper.showContent()
        adapter.setData(result)
    }

    override fun getGuideLevelsFailure(msg: String) {
        // Retry shows the progress state again and repeats the same load.
        multiStateHelper.showErrorState(msg, View.OnClickListener {
            multiStateHelper.showProgress("准备中...")
            presenter.getLevels()
        })
    }

    override fun pickSucceed() {
        hideProgressDialog()
        KAccountManger.setFindMaskShow()
        // The level is saved only if the adapter still holds a pick.
        if (adapter.getPick() != null) {
            KAccountManger.saveOpenLevel(adapter.getPick()!!.level)
        }

        // This fragment is removed and RecommendFindFragment is placed in the activity's content
        // container. commitAllowingStateLoss avoids the exception that a plain commit throws if
        // the result arrives after the state is saved.
        val trans = fragmentManager?.beginTransaction()?.remove(this)
        trans?.replace(android.R.id.content, RecommendFindFragment.newInstance())?.commitAllowingStateLoss()
    }

    override fun pickFailure(msg: String) {
        showToast(msg)
        hideProgressDialog()
    }

    override fun setPresenter(presenter: PickFindContract.Presenter) {
        this.presenter = presenter
    }

}
