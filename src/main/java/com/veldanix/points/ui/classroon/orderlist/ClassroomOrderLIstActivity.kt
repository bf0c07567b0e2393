/*
 * Shows the user's room orders as a paged list with pull-to-refresh and load-more. onCreate builds
 * MyPresenter, whose init hands itself back through setPresenter, so presenter is set before the
 * listeners and the first refresh use it. Swipes and the adapter's load-more listener call the
 * presenter, which answers through the four View callbacks. These switch MultiStateView between
 * progress, content, empty and error, and feed rows to the adapter. Tapping an item's details
 * button opens RoomOrderDetailsFragment for that order's id.
 */
package com.veldanix.points.ui.classroon.orderlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showEmpty
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import com.veldanix.points.R
import com.veldanix.points.entity.RoomOrder
import com.veldanix.points.ui.classroon.orderlist.details.RoomOrderDetailsFragment

class ClassroomOrderLIstActivity : BaseActivity(), Contract.View {

    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var multiStateView: MultiStateView

    private lateinit var adapter: OrderListAdapter
    private lateinit var presenter: Contract.Presenter

    companion object {
        fun quickStart(context: Context) {
            val intent = Intent()
            intent.setClass(context, ClassroomOrderLIstActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classroom_order_l_ist)
        // The presenter registers itself through setPresenter
        MyPresenter(this)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.refreshLayout)
        multiStateView = findViewById(R.id.multiStateView)

        refreshLayout.setColorSchemeResources(R.color.theme, R.color.theme, R.color.theme)
        refreshLayout.setOnRefreshListener { presenter.refresh() }

        // The adapter gets the same page size that the presenter requests with.
        adapter = OrderListAdapter(PAGE_SIZE)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Fires when the list scrolls to its end; the outcome comes back through loadMoreSucceed
        // or loadMoreFailure.
        adapter.loadMoreModule.setOnLoadMoreListener { presenter.loadMore() }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_details -> {
                    val item = adapter.getItem(position) as RoomOrder
                    val fragment = RoomOrderDetailsFragment.newInstance(item.orderId)
                    fragment.show(supportFragmentManager, "details")
                }
            }
        }

        // The first load shows the progress state until refreshSucceed or refreshFailure replaces
        // it.
        multiStateView.showProgress()
        presenter.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun refreshSucceed(result: List<RoomOrder>) {
        multiStateView.showContent()
        refreshLayout.isRefreshing = false
        adapter.refresh(result)

        // Checked after adapter.refresh, so a refresh that returns zero rows swaps the content for
        // an empty state whose retry shows progress and refreshes again.
        if (adapter.data.isEmpty()) {
            multiStateView.showEmpty("没有预定记录") {
                multiStateView.showProgress()
                presenter.refresh()
            }
        }
    }

    override fun refreshFailure(msg: String) {
        refreshLayout.isRefreshing = false
        // With rows already on screen, a failed refresh keeps them and only shows a toast; with
        // none, it shows an error state with a retry.
        if (adapter.data.isEmpty()) {
            multiStateView.showError(msg) {
                multiStateView.showProgress()
                presenter.refresh()
            }
        } else {
            showToast(msg)
        }
    }

    override fun loadMoreSucceed(result: List<RoomOrder>) {
        adapter.loadMore(result)
    }

    /**
     * Marks the adapter's load-more as failed; msg is not shown.
     */
    override fun loadMoreFailure(msg: String) {
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun setPresenter(presenter: Contract.Presenter) {
        this.presenter = presenter
    }

}
