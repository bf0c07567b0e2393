/*
 * Shows the list of invited friends, with totals of their gold and diamond rewards, by acting as
 * the InvitationContract.View for a presenter. onViewInit wires up the views and creates the
 * presenter. loadData, pull-to-refresh and the retry buttons all call presenter.get(), whose reply
 * arrives in getSucceed or getFailure. Scrolling to the end calls presenter.loadMore(), answered
 * by loadMoreSucceed or loadMoreFailure. A MultiStateView at the layout root switches between the
 * progress, content, empty and error screens.
 */
package com.veldanix.points.ui.invite.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.veldanix.meten.BaseLazyFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showEmpty
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import com.veldanix.points.CoinsUtils
import com.veldanix.points.R
import com.veldanix.points.entity.invite.InviteAward
import com.veldanix.points.entity.invite.TotalInviteAward
import com.veldanix.points.ui.invite.InviteItemDecorate

class InvitationFriendFragment : BaseLazyFragment(), InvitationContract.View {
    companion object {
        @JvmStatic
        fun newInstance() = InvitationFriendFragment()
    }

    private lateinit var refreshLayout: SwipeRefreshLayout;
    /**
     * Assigned only in setPresenter; every listener and loadData reads it, so a call before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: InvitationContract.Presenter
    private lateinit var tvGoldNum: TextView
    private lateinit var tvDiamond: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: InviteAdapter

    private lateinit var multiStateView: MultiStateView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_invitation_friend, container, false)

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // The inflated root must itself be a MultiStateView, or this cast throws
        // ClassCastException.
        multiStateView = view as MultiStateView
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.apply {
            setColorSchemeResources(
                R.color.theme, R.color.theme, R.color.theme
            )
            setOnRefreshListener {
                presenter.get()
            }
        }
        tvGoldNum = view.findViewById(R.id.tv_gold_nun);
        tvDiamond = view.findViewById(R.id.tv_diamond_num);
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(InviteItemDecorate(activity))
        mAdapter = InviteAdapter()
        // Fired when the list is scrolled to its end, unless an earlier loadMoreEnd has closed
        // paging.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            presenter.loadMore()
        }
        recyclerView.adapter = mAdapter

        // Constructing the presenter with this view is the only step here that can lead to
        // setPresenter, so it must come before any refresh or load.
        InvitationPresenter(this)

    }

    override fun loadData() {
        super.loadData()
        // The progress screen covers the first fetch; later refreshes only show the swipe spinner.
        multiStateView.showProgress()
        presenter.get()
    }

    override fun getSucceed(total: List<TotalInviteAward>?, result: List<InviteAward>): Unit {
        multiStateView.showContent()
        refreshLayout.isRefreshing = false
        // A null total leaves both labels as they were. Only amountType 2 (gold) and 3 (diamond)
        // are shown, and other types are ignored.
        total?.forEach {
            when (it.amountType) {
                2 -> {
                    tvGoldNum.visibility = View.VISIBLE
                    tvGoldNum.text = "x${CoinsUtils.getNumDes(it.amount)}"
                }
                3 -> {
                    tvDiamond.visibility = View.VISIBLE
                    tvDiamond.text = "x${CoinsUtils.getNumDes(it.amount)}"
                }
            }
        }
        mAdapter.setNewData(result.toMutableList())
        // Runs after setNewData has replaced the list, so the empty screen follows a content
        // screen whenever the fresh page has no rows.
        if (mAdapter.data.isEmpty()) {
            multiStateView.showEmpty(
                "暂未成功邀请好友报名",
                View.OnClickListener {
                    multiStateView.showProgress()
                    presenter.get()
                })
        }
        // A page holds at most 30 rows, so a short page means nothing is left. For example, 12
        // rows ends paging, while exactly 30 allows another loadMore.
        if (result.size < 30) {
            mAdapter.loadMoreModule.loadMoreEnd(false)
        } else {
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }


    /**
     * With no rows loaded, a full-screen error with a retry button is shown. Otherwise the loaded
     * list stays, and only a toast is shown.
     */
    override fun getFailure(msg: String) {
        refreshLayout.isRefreshing = false
        if (mAdapter.data.isEmpty()) {
            multiStateView.showError(msg, View.OnClickListener {
                multiStateView.showProgress()
                presenter.get()
            })
        } else {
            showToast(msg)
        }
    }

    override fun loadMoreSucceed(result: List<InviteAward>?) {
        refreshLayout.isRefreshing = false
        // A null page is treated like an empty last page and ends paging.
        if (result != null) {
            mAdapter.addData(result)
            if (result.size < 30) {
                mAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        } else {
            mAdapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    override fun loadMoreFailure(msg: String?) {
        refreshLayout.isRefreshing = false
        // Marks the load-more footer as failed instead of ending paging, so the next page can
        // still be requested.
        mAdapter.loadMoreModule.loadMoreFail()
    }

    override fun setPresenter(presenter: InvitationContract.Presenter) {
        this.presenter = presenter
    }
}
