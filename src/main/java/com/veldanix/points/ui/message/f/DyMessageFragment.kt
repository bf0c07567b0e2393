/*
 * Shows a pull-to-refresh, paged list of PointsMsg in a MultiStateView, with type choosing the
 * data task, adapter variant and divider. onViewInit wires up the views and creates the presenter,
 * and loadData shows progress and requests the first page. The four View callbacks then switch
 * screen states and tell the adapter's load-more module whether more pages remain.
 */
package com.veldanix.points.ui.message.f

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldanix.meten.BaseLazyFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showEmpty
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import com.veldanix.points.R
import com.veldanix.points.entity.PointsMsg
import com.veldanix.points.nettask.imp.msg.GetAllDyMsgTaskImp
import com.veldanix.points.nettask.imp.msg.GetMyDyMsgTask

/**
 * 消息动态
 */
class DyMessageFragment : BaseLazyFragment(), DyMessageContract.View {

    private lateinit var multiStateView: MultiStateView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DyMsgAdapter
    private lateinit var presenter: DyMessageContract.Presenter
    /**
     * Selects the list source and divider style: 0 takes one branch and any other value takes the
     * other.
     */
    private var type = 0

    companion object {
        /**
         * Stores type in the arguments Bundle so onCreate can read it back, also after the system
         * recreates the fragment.
         */
        fun newInstance(type: Int): DyMessageFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)

            val fragment = DyMessageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
        }
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dy_message, container, false)
    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)

        // The inflated layout's root must itself be a MultiStateView, or this cast throws.
        multiStateView = view as MultiStateView
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)

        refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color)
        refreshLayout.setOnRefreshListener {
            presenter.refresh()
        }

        adapter = DyMsgAdapter(context, type)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(if (type == 0) adapter.getDivider(context) else adapter.getDivider2(context))
        adapter.loadMoreModule.setOnLoadMoreListener {
            presenter.loadMore()
        }
        // The presenter is not stored here: its init block calls setPresenter, which fills the
        // presenter field before any listener or loadData can use it.
        DyMessagePresenter(this, if (type == 0)GetMyDyMsgTask(PAGE_SIZE) else GetAllDyMsgTaskImp(PAGE_SIZE))
    }

    override fun loadData() {
        super.loadData()

        multiStateView.showProgress()
        presenter.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tells the presenter to stop its request and drop results that arrive after the view is
        // gone.
        presenter.onDestroy()
    }

    override fun refreshSucceed(result: List<PointsMsg>) {
        refreshLayout.isRefreshing=false
        adapter.refresh(result)
        // Checks the adapter rather than result, so an empty first page shows the empty page with
        // a retry that shows progress and refreshes again.
        if (adapter.data.isEmpty()) {
            multiStateView.showEmpty("暂无动态",View.OnClickListener {
                multiStateView.showProgress()
                presenter.refresh()
            })
        } else {
            multiStateView.showContent()
            // A short first page, such as 12 items against a PAGE_SIZE of 30, means nothing
            // follows, so load-more is ended at once.
            if(result.size<PAGE_SIZE){
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    override fun refreshFailure(msg: String) {
        refreshLayout.isRefreshing=false
        // If the list is empty, the failure shows a retryable error page; otherwise the existing
        // items stay and only a toast appears.
        if (adapter.data.isEmpty()) {
            multiStateView.showError(msg,View.OnClickListener {
                multiStateView.showProgress()
                presenter.refresh()
            })
        } else {
            showToast(msg)
        }
    }

    override fun loadMoreSucceed(result: List<PointsMsg>) {
        adapter.loadMore(result)
        // A full page of 30 re-arms load-more, and anything shorter ends it.
        if(result.size<PAGE_SIZE){
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun loadMoreFailure(msg: String) {
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun setPresenter(presenter: DyMessageContract.Presenter) {
        this.presenter = presenter
    }


}
