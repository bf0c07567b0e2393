/*
 * Shows one category's goods as a two-column list with pull-to-refresh and load-more paging. The
 * category comes from the fragment arguments, and the presenter is created during view setup.
 * loadData triggers the first request. Results come back through the View callbacks, which update
 * the adapter, the load-more footer and the screen state. Destroying the view detaches the
 * presenter, so late results are dropped.
 */
package com.veldanix.points.ui.goods.f

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.veldanix.meten.BaseLazyFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten.ui.status.StateHelper
import com.veldanix.meten.ui.status.statehelper.MultiStateTopHelper
import com.veldanix.points.R
import com.veldanix.points.entity.goods.Category
import com.veldanix.points.entity.goods.Goods

class GoodsFragment : BaseLazyFragment(), GoodsContract.View {

    private var category: Category? = null
    private lateinit var adapter: GoodsAdapter
    private lateinit var presenter: GoodsContract.Presenter
    private lateinit var multiStateHelper: StateHelper
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The category must be stored under the key that newInstance writes, because onViewInit
        // dereferences it with !!.
        arguments?.let { category = it.getParcelable("category") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goods, container, false)
    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // The presenter registers itself through setPresenter
        GoodsPresenter(this, category!!)
        // The inflated root of fragment_goods is cast to MultiStateView, so the helper switches
        // the whole screen between progress, content, empty and error.
        multiStateHelper = MultiStateTopHelper().apply { setMultiStateView(view as MultiStateView?) }
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        // The result callbacks below read the lateinit adapter, so they rely on this block having
        // run.
        activity?.let {
            adapter = GoodsAdapter()
            recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.addItemDecoration(adapter.getDivider(it))
            recyclerView.adapter = adapter
            adapter.loadMoreModule.setOnLoadMoreListener { presenter.loadMore() }
        }
        refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color)
        refreshLayout.setOnRefreshListener { presenter.get() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    override fun loadData() {
        super.loadData()
        multiStateHelper.showProgress()
        presenter.get()
    }

    override fun getSucceed(result: MutableList<Goods>) {
        refreshLayout.isRefreshing = false
        multiStateHelper.showContent()
        adapter.setNewInstance(result)
        // A first page shorter than PAGE_SIZE means there is nothing more to load; 12 items, for
        // example, end paging at once. A full page of 30 keeps load-more active.
        if (result.size < PAGE_SIZE) {
            adapter.loadMoreModule.loadMoreEnd(false)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
        // This is checked after setNewInstance, so an empty result shows the empty state with a
        // retry that reloads the first page.
        if (adapter.data.isEmpty()) {
            multiStateHelper.showEmpty("没有数据", View.OnClickListener {
                multiStateHelper.showProgress()
                presenter.get()
            })
        }
    }

    override fun getFailure(msg: String) {
        refreshLayout.isRefreshing = false
        // When nothing is on screen, the failure replaces the list with a retryable error state.
        // Otherwise the existing items stay and only a toast appears.
        if (adapter.data.isEmpty()) {
            multiStateHelper.showErrorState(msg, View.OnClickListener {
                multiStateHelper.showProgress()
                presenter.get()
            })
        } else {
            showToast(msg)
        }
    }

    override fun loadMoreSucceed(result: List<Goods>) {
        adapter.addData(result)
        // Only an empty page ends paging here, so a short final page leaves load-more active until
        // the next request returns nothing.
        if (result.isEmpty()) {
            adapter.loadMoreModule.loadMoreEnd(false)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun loadMoreFailure(msg: String) {
        // The message is not shown; the load-more footer is only marked as failed.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun setPresenter(presenter: GoodsContract.Presenter) {
        this.presenter = presenter
    }

    companion object {

        fun newInstance(category: Category): GoodsFragment {
            val bundle = Bundle()
            bundle.putParcelable("category", category)
            val fragment = GoodsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
