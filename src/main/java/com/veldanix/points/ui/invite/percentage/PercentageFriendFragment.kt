/*
 * Shows a paged list of Percentage entries and a total coin count, acting as the View half of an
 * MVP pair with a presenter held in a lateinit field. The first page is requested through
 * presenter.get() from loadData, pull-to-refresh and the retry actions, and it comes back through
 * getSucceed or getFailure. Later pages are requested through presenter.loadMore() from the
 * adapter's load-more hook and come back through loadMoreSucceed or loadMoreFailure. A page
 * holding fewer than 30 rows ends paging. The presenter is only ever assigned in setPresenter, so
 * that call must happen before any request fires.
 */
package com.veldanix.points.ui.invite.percentage

import android.content.Context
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
import com.veldanix.points.entity.invite.Percentage
import com.veldanix.points.ui.invite.InviteItemDecorate

class PercentageFriendFragment : BaseLazyFragment(),PercentageContract.View {
    companion object{
        @JvmStatic
        fun newInstance(): PercentageFriendFragment{
            val fragment = PercentageFriendFragment()
            return fragment
        }
    }

    private lateinit var multiStateView: MultiStateView
    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter : PercentageAdapter
    private lateinit var tvCoinNum : TextView
    private lateinit var refreshLayout: SwipeRefreshLayout

    private lateinit var presenter :PercentageContract.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_percentage_friend, container, false)
    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // The root of the inflated layout is cast directly, so the layout's root element must be a
        // MultiStateView or this throws.
        multiStateView = view as MultiStateView
        tvCoinNum = view.findViewById(R.id.tv_silver_nun)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.run {
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(InviteItemDecorate(activity as Context))
            mAdapter = PercentageAdapter()
            adapter = mAdapter
        }

        // Load-more only asks for the next page; appending rows and setting the footer state
        // happen later in loadMoreSucceed or loadMoreFailure.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            presenter.loadMore()
        }

        refreshLayout = view.findViewById(R.id.refreshLayout)
        refreshLayout.setColorSchemeResources(
            R.color.theme, R.color.theme, R.color.theme
        )
        // A refresh reloads the first page, and the spinner is stopped by resetState in whichever
        // first-page callback runs.
        refreshLayout.setOnRefreshListener {
            presenter.get()
        }

        // The progress state stays until the first getSucceed or getFailure switches it to
        // content, empty or error.
        multiStateView.showProgress()

        // The new presenter is not kept here; the presenter field is filled only when setPresenter
        // is called with it.
        PercentagePresenter(this)
    }

    override fun loadData() {
        super.loadData()
        presenter.get()
    }


    /**
     * The total is shown with an "x" prefix, and the rows replace any existing data. For example,
     * 0 rows gives the empty state with a retry action, 12 rows ends paging, and 30 rows leaves
     * load-more open for another page.
     */
    override fun getSucceed(total: Float, result: MutableList<Percentage>) {
        resetState()

        multiStateView.showContent()

        tvCoinNum.text = "x" + CoinsUtils.getNumDes(total)

        mAdapter.setNewData(result)

        // This is checked after setNewData, so it reflects the page just received rather than the
        // earlier rows.
        if (mAdapter.data.isEmpty()){
            multiStateView.showEmpty("暂无成长奖励"){
                multiStateView.showProgress()
                presenter.get()
            }
        }else if (result.size < 30){
            // fewer than a full page: nothing more to load
            mAdapter.loadMoreModule.loadMoreEnd()
        }else{
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * With no rows yet, a full-screen error with a retry action is shown; when rows already exist,
     * they stay visible and only a toast appears.
     */
    override fun getFailure(msg: String) {
        resetState()

        if (mAdapter.data.isEmpty()){
            //失败
            multiStateView.showError(msg){
                multiStateView.showProgress()
                presenter.get()
            }
        }else{
            showToast(msg)
        }

    }

    /**
     * The page is appended, and the same rule of 30 rows decides whether more pages can be
     * requested.
     */
    override fun loadMoreSucceed(result: MutableList<Percentage>) {
        mAdapter.addData(result)
        if (result.size < 30){
            mAdapter.loadMoreModule.loadMoreEnd()
        }else{
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }
    /**
     * Existing rows are kept, and the footer is set to its failed state.
     */
    override fun loadMoreFailure(msg: String) {
        mAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * This is called only by the first-page callbacks, because load-more has its own footer state
     * and does not use the refresh spinner.
     */
    private fun resetState() {
        refreshLayout.isRefreshing = false
    }

    override fun setPresenter(presenter: PercentageContract.Presenter) {
        this.presenter = presenter
    }

}
