/*
 * Shows the share list inside a root state view that switches between progress, error and content,
 * with swipe-to-refresh and a paged RecyclerView whose header shows steps and coin totals.
 * Gestures and the lazy loadData call go to the presenter, which answers through the Contract.View
 * callbacks. Refresh results replace the header and the list, load-more results are appended, and
 * any page shorter than PAGE_SIZE ends paging. onViewInit must run before any callback, since
 * those views are lateinit.
 */
package com.veldanix.activities.ui.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.veldanix.activities.R
import com.veldanix.activities.modle.MyShare
import com.veldanix.activities.modle.ShareStep
import com.veldanix.activities.modle.ShareTotalCoins
import com.veldanix.meten.BaseLazyFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress

class ShareFragment : BaseLazyFragment(), Contract.View {

    private lateinit var multiStateView: MultiStateView
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var adapter: ShareAdapter
    private lateinit var helper: ShareViewHelper
    /**
     * Becomes true after the first successful refresh and is never reset. It decides whether a
     * later refresh failure shows the full error screen or only a toast.
     */
    private var isInit = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_a_share, container, false)
    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // The inflated root itself must be a MultiStateView, or this cast throws.
        multiStateView = view as MultiStateView
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refresh)
        refreshLayout.setColorSchemeResources(
            R.color.theme_color,
            R.color.theme_color,
            R.color.theme_color
        )
        refreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
        adapter = ShareAdapter().apply {
            loadMoreModule.setOnLoadMoreListener {
                presenter.loadMore()
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(adapter.getDivider(recyclerView.context))
        // Fails if the fragment is not attached to a context at this point.
        helper = ShareViewHelper(context!!)
        adapter.setHeaderView(helper.getView())
        SharePresenter(this)
        multiStateView.showProgress()
    }

    override fun loadData() {
        super.loadData()
        multiStateView.showProgress()
        presenter.refresh()
    }


    override fun refreshSucceed(steps: List<ShareStep>, coins: ShareTotalCoins, result: List<MyShare>) {
        multiStateView.showContent()
        isInit = true
        // The empty flag lets the header react when the first page has no shares.
        helper.bindData(steps, coins, result.isEmpty())
        refreshLayout.isRefreshing = false
        // Replaces the whole list, dropping pages added by earlier load-more calls.
        adapter.setNewInstance(result.toMutableList())
        // For example, 12 shares mark the list as fully loaded and stop load-more, while exactly
        // 30 leave it open for the next page.
        if (result.size < PAGE_SIZE) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun refreshFailure(msg: String) {
        refreshLayout.isRefreshing = false
        // Before any content has loaded there is nothing to keep on screen, so the error view
        // offers a retry that shows progress and refreshes again.
        if (!isInit) {
            multiStateView.showError(msg, View.OnClickListener {
                multiStateView.showProgress()
                presenter.refresh()
            })
        }else{
            showToast(msg)
        }
    }

    override fun loadMoreSucceed(result: List<MyShare>) {
        // Appends after the existing rows, so page order follows the order the calls arrive.
        adapter.addData(result)
        if (result.size < PAGE_SIZE) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun loadMoreFailure(msg: String) {
        // Marks the load-more row as failed and keeps the rows already loaded.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun setPresenter(presenter: Contract.Presenter) {
        this.presenter = presenter
    }

    /**
     * Assigned only through setPresenter. Any listener or loadData call that runs before that
     * throws, because the property is lateinit.
     */
    private lateinit var presenter: Contract.Presenter

    companion object {
        @JvmStatic
        fun newInstance()= ShareFragment()

    }
}
