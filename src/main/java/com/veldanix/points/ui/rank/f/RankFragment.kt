/*
 * Shows one ranking list, chosen by an integer type passed in the arguments bundle, with
 * pull-to-refresh and paged loading. Once the view is inflated, onViewInit picks a GetRankTask for
 * that type and hands it, with this view, to a RankPresenter. It then wires refresh and load-more
 * to the presenter stored by setPresenter. Results come back through getSucceed, getFailure,
 * loadMoreSucceed and loadMoreFailure, which switch the MultiStateView between progress, content,
 * empty and error states and tell the adapter whether more pages remain.
 */
package com.veldanix.points.ui.rank.f

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.veldanix.meten.BaseLazyFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showEmpty
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.entity.Rank
import com.veldanix.points.nettask.imp.rank.GetAllRankTaskImp
import com.veldanix.points.nettask.imp.rank.GetRegionRankTaskImp
import com.veldanix.points.nettask.imp.rank.GetSchoolRankTaskImp
import com.veldanix.points.nettask.task.GetRankTask

class RankFragment : BaseLazyFragment(), RankContract.View {

    //0 全国 1 地区 2 校园
    private var type = 0

    private lateinit var presenter: RankContract.Presenter

    private lateinit var multiStateView: MultiStateView

    private lateinit var refreshLayout: SwipeRefreshLayout

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: RankAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, so a fragment created without newInstance
            // shows the national ranking.
            type = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_rank, container, false)
    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // The inflated layout root must itself be a MultiStateView, or this cast throws.
        multiStateView = view as MultiStateView
        multiStateView.showProgress()

        refreshLayout = view.findViewById(R.id.refreshLayout)
        // Any type other than 0 or 1, not only 2, falls through to the school branch.
        when (type) {
            0 -> {
                //全国排名
                val task: GetRankTask = GetAllRankTaskImp()
                // The presenter field is filled only through setPresenter; refresh, load-more and
                // loadData all read it and throw if it was never assigned.
                RankPresenter(this, task)
            }
            // Region and school ranks take their id from PointsAccountManger's user info, read
            // once when the view is built.
            1 -> {
                //地区排名
                val task: GetRankTask = GetRegionRankTaskImp(PointsAccountManger
                        .getUserInfo().areaId)
                RankPresenter(this, task)
            }
            else -> {
                //校园排名
                val task: GetRankTask = GetSchoolRankTaskImp(PointsAccountManger.getUserInfo().branchId)
                RankPresenter(this, task)
            }
        }
        //下拉刷新
        refreshLayout.setColorSchemeResources(R.color.theme, R.color.theme, R.color.theme)
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.get()
            }
        })

        recyclerView = view.findViewById(R.id.recyclerView)
        // Only the school list (type 2) builds its adapter with pageManager false.
        val pageManager = type != 2
        adapter = RankAdapter(pageManager)
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                presenter.loadMore()
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(adapter.getDivider(recyclerView.context))
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every view teardown, so the presenter is told to stop each time the view
        // goes away, even if the fragment itself lives on.
        presenter.onDestroy()
    }

    companion object {
        /**
         * The type is stored under the same "type" key that onCreate reads back.
         */
        fun newInstance(type: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = RankFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun loadData() {
        super.loadData()
        multiStateView.showProgress()
        // The spinner is shown before the first fetch; a swipe refresh skips this and uses the
        // refresh indicator instead.
        presenter.get()
    }

    override fun getSucceed(my: Rank?, result: List<Rank>) {
        refreshLayout.isRefreshing = false
        // The empty state appears only when there is neither the user's own entry nor any list
        // row; its retry shows progress and fetches again.
        if (my == null && result.isEmpty()) {
            multiStateView.showEmpty("暂无排名消息") {
                multiStateView.showProgress()
                presenter.get()
            }
        } else {
            multiStateView.showContent()
            adapter.refresh(my, result)
            // Fewer than 25 rows is treated as the last page: 18 rows ends load-more, while
            // exactly 25 marks it complete so scrolling can request another page.
            if (result.size < 25)
                adapter.loadMoreModule.loadMoreEnd()
            else
                adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getFailure(msg: String) {
        refreshLayout.isRefreshing = false
        multiStateView.showError(msg) {
            multiStateView.showProgress()
            presenter.get()
        }
    }

    override fun loadMoreSucceed(result: List<Rank>) {
        adapter.loadMore(result)

        if (result.size < 25)
            adapter.loadMoreModule.loadMoreEnd()
        else
            adapter.loadMoreModule.loadMoreComplete()
    }

    override fun loadMoreFailure(msg: String) {
        // msg is ignored here; only the load-more module is put into its failed state.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun setPresenter(presenter: RankContract.Presenter) {
        this.presenter = presenter
    }
}
