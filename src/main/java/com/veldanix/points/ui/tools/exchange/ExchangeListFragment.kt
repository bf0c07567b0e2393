/*
 * Shows the list of exchangeable tools, switching a multi-state view between progress, empty,
 * error and content. onViewInit builds the state helper and list. loadData shows progress and asks
 * the presenter for data, and the presenter answers through getSucceed or getFailure. The
 * presenter field is set only in setPresenter, so that must happen before loadData or a retry, or
 * the lateinit access throws.
 */
package com.veldanix.points.ui.tools.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten.BaseLazyFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten.ui.status.StateHelper
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.points.R
import com.veldanix.points.entity.PointsTool

class ExchangeListFragment:BaseLazyFragment(),ToolsExchangeContract.View {
    private lateinit var presenter: ToolsExchangeContract.Presenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var multiSpHelper: StateHelper
    private lateinit var mAdapter: ToolsAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exchange_list,container,false)
    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // The created object is not kept here; the presenter field is filled only when
        // setPresenter is called.
        ToolsExchangePresenter(this)
        // The layout's root view must be a MultiStateView, otherwise this cast throws
        // ClassCastException.
        multiSpHelper = MultiStateHelper().apply { setMultiStateView(view as MultiStateView) }
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        mAdapter = ToolsAdapter(recyclerView.context,fragmentManager!!)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(mAdapter.getDivider(recyclerView.context))
    }

    override fun loadData() {
        super.loadData()
        multiSpHelper.showProgress()
        presenter.get()
    }

    override fun getSucceed(result: List<PointsTool>) {
        // An empty result leaves the adapter's list untouched and shows the empty state instead.
        if (result.isEmpty()){
            multiSpHelper.showEmpty("没有可兑换道具")
            return
        }
        multiSpHelper.showContent()
        mAdapter.tools = result
    }

    override fun getFailure(msg: String) {
        // Retry repeats the loadData steps: progress first, then a new request.
        multiSpHelper.showErrorState(msg,View.OnClickListener{
            multiSpHelper.showProgress()
            presenter.get()
        })
    }

    override fun setPresenter(presenter: ToolsExchangeContract.Presenter) {
        this.presenter = presenter
    }
}
