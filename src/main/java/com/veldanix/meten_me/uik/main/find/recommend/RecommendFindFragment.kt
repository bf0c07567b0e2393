/*
 * A fragment that lists recommended courses loaded by a presenter, with a helper that switches
 * between progress, error and content states. onCreateView builds the header, the list and a
 * confirm button that starts invisible. onViewCreated creates the presenter, which hands itself
 * back through setPresenter, then shows progress and requests data. Either callback, getSucceed or
 * geFailure, reveals the confirm button. Pressing it notifies the host, if the host implements
 * OnStartPageListener, and removes the fragment, which then slides off the screen downwards.
 */
package com.veldanix.meten_me.uik.main.find.recommend

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.databinding.FragmentRecommendFindBinding
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.uik.main.start.StartPageFragment

class RecommendFindFragment : BaseFragment(), RecommendContract.View {

    private lateinit var binding: FragmentRecommendFindBinding
    private lateinit var presenter: RecommendContract.Presenter
    private lateinit var multiStateHelper: MultiStateHelper
    /**
     * This is set only when the host context implements the listener, and it is cleared in
     * onDetach so no reference to the host remains.
     */
    private var mOnStartPageListener: StartPageFragment.OnStartPageListener? = null
    private lateinit var adapter: RecommendAdapter
    private lateinit var recyclerView: RecyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StartPageFragment.OnStartPageListener) {
            mOnStartPageListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecommendFindBinding.inflate(inflater)
        val collapsingLayout = binding.collapsingLayout
        // The collapsing header is 47% of the screen width. For example, 1080px gives 507.6, and
        // toInt truncates that to 507px.
        collapsingLayout.layoutParams.height = (DensityUtils.getScreenWidth(context).toFloat() * 0.47f).toInt()
        val multiStateView = binding.multiStateView
        multiStateHelper = MultiStateHelper(multiStateView)
        recyclerView = binding.recyclerView
        // The list setup uses the attached activity as its context and runs only when an activity
        // is present.
        activity?.let {
            adapter = RecommendAdapter(it)
            binding.recyclerView.layoutManager = LinearLayoutManager(it)
            recyclerView.addItemDecoration(adapter.getItemDecoration())
            recyclerView.adapter = adapter
        }
        val btnConfirm = binding.btnConfirm
        // INVISIBLE keeps the button's layout space while it waits for a result.
        btnConfirm.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(btnConfirm, View.INVISIBLE)

        binding.btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                mOnStartPageListener?.pageFinish()
                // commitAllowingStateLoss lets the removal go through even after the host's state
                // has been saved.
                fragmentManager?.beginTransaction()
                    ?.remove(this@RecommendFindFragment)
                    ?.commitAllowingStateLoss()
            }
        })
        return binding.root
    }

    /**
     * Only the exit is customised: the view moves from 0 down by the full screen height over 400
     * ms at a constant speed. Entering uses the default animator.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return if (enter) {
            super.onCreateAnimator(transit, enter, nextAnim)
        } else {
            ObjectAnimator.ofFloat(
                view, View.TRANSLATION_Y, 0f, DensityUtils.getScreenHeight(context).toFloat()
            ).apply {
                duration = 400L
                interpolator = LinearInterpolator()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter registers itself through setPresenter
        RecommendPresenter(this)
        multiStateHelper.showProgress("正为你准备合适的课程...")
        // This call depends on the presenter's constructor having already called setPresenter.
        // Otherwise the lateinit field would still be unset and the access would throw.
        presenter.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released together with the view, not when the fragment itself is
        // destroyed.
        presenter.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        mOnStartPageListener = null
    }

    override fun getSucceed(result: List<FindBookCourse>) {
        val btnConfirm = binding.btnConfirm
        btnConfirm.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(btnConfirm, View.VISIBLE)
        multiStateHelper.showContent()
        adapter.setData(result)
    }

    override fun geFailure(msg: String) {
        val btnConfirm = binding.btnConfirm
        btnConfirm.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(btnConfirm, View.VISIBLE)
        // The error state offers a retry that shows progress again, this time without the custom
        // message, and repeats the same request.
        multiStateHelper.showErrorState(msg, object : View.OnClickListener {
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                multiStateHelper.showProgress()
                presenter.get()
            }
        })
    }

    override fun setPresenter(presenter: RecommendContract.Presenter) {
        this.presenter = presenter
    }


    companion object {

        /**
         * Takes no arguments, so no Bundle is set on the new fragment.
         */
        @JvmStatic fun newInstance(): RecommendFindFragment {
            return RecommendFindFragment()
        }
    }
}
