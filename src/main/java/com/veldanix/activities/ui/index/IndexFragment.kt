/*
 * Shows a pull-to-refresh, paged list of Activities for one of three type values and hands all
 * fetching to a presenter, turning each result into a progress, content, empty or error state. The
 * presenter is built in onViewInit and gives itself back through setPresenter, so presenter cannot
 * be used before that point. Results from refresh and load-more return through the four View
 * callbacks. Item buttons open a share dialog or WebActivity. An ApplySucceedEvent removes the
 * matching item and reloads from the first page.
 */
package com.veldanix.activities.ui.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldanix.activities.R
import com.veldanix.activities.modle.Activities
import com.veldanix.activities.modle.ApplySucceedEvent
import com.veldanix.activities.net.task.imp.GetDataImp
import com.veldanix.activities.open.ComponentActivities
import com.veldanix.activities.ui.ShareDialog
import com.veldanix.activities.ui.WebActivity
import com.veldanix.meten.BaseLazyFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showEmpty
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class IndexFragment : BaseLazyFragment(), Contract.View {
    companion object {
        /**
         * type is stored in the arguments Bundle, so a recreated fragment still has it; onCreate
         * reads it back.
         */
        fun newInstance(type: Int): IndexFragment {
            val fragment = IndexFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * With no "type" argument this stays 0, which selects the "101" code below.
     */
    private var type: Int = 0

    private lateinit var multiStateView: MultiStateView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: IndexAdapter
    private lateinit var presenter: Contract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         arguments?.let {
             type = it.getInt("type")
         }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_a_index, container, false)
    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // The root view of fragment_a_index is cast directly, so any other root type throws
        // ClassCastException here.
        multiStateView = view as MultiStateView
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refresh)
        refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color)
        refreshLayout.setOnRefreshListener {
            presenter.refresh()
        }

        // context!! throws if the fragment is not attached when the view is set up.
        adapter = IndexAdapter(type, context!!)

        adapter.loadMoreModule.setOnLoadMoreListener {
            presenter.loadMore()
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(adapter.getDivider(recyclerView.context))

        // type 0 gives "101", type 1 gives "102", and any other value gives "104"; the string goes
        // to GetDataImp along with 30.
        val s = when {
            type == 0 -> "101"
            type == 1 -> "102"
            else -> "104"
        }

        // position indexes the adapter's data, so the cast assumes every item there is an
        // Activities.
        adapter.setOnItemChildClickListener { _, v, position ->
            val item = adapter.getItem(position) as Activities
            when (v.id) {
                R.id.btn_share -> {
                    val newInstance = ShareDialog.newInstance(item.title, item.address, item.shareLink, item.imageUrl)
                    newInstance.showNow(fragmentManager!!, "share")
                }
                R.id.btn_apply -> {
                    val toJSONObject = JSONObject()
                    toJSONObject.put("emeId", ComponentActivities.getEmId())
                    toJSONObject.put("page", "home")
                    val params = toJSONObject.toString()
                    WebActivity.quickStart(this@IndexFragment.context, item.activityUrl, params)
                }
                R.id.btn_details -> {
                    // Details sends page "activity" for an item with isApply set, otherwise
                    // "home"; the apply button always sends "home".
                    val page = if (item.isApply) "activity" else "home"
                    val toJSONObject = JSONObject()
                    toJSONObject.put("emeId", ComponentActivities.getEmId())
                    toJSONObject.put("page", page)
                    val params = toJSONObject.toString()
                    WebActivity.quickStart(this@IndexFragment.context, item.activityUrl, params)
                }
            }
        }


        // The presenter registers itself through setPresenter.
        IndexPresenter(this, GetDataImp(s, 30))
        multiStateView.showProgress()
        // Registering here and unregistering in onDestroyView ties event delivery to the lifetime
        // of the view.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun applySucceedEvent(event: ApplySucceedEvent) {
        // If activitiesId cannot be parsed, the exception is swallowed and removeItem receives -1.
        var id = -1L
        try {
            id = event.activitiesId.toLong()
        } catch (e: Exception) { }
        adapter.removeItem(id)
        multiStateView.showProgress()
        presenter.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        presenter.onDestroy()
    }

    override fun loadData() {
        super.loadData()
        // Each call shows progress and reloads from page 1 through the presenter.
        multiStateView.showProgress()
        presenter.refresh()
    }

    override fun refreshSucceed(result: List<Activities>) {
        refreshLayout.isRefreshing = false
        if (result.isNotEmpty()) {
            multiStateView.showContent()
            adapter.setNewInstance(result.toMutableList())
            // A first page with fewer than 30 items ends paging. For example, 12 items turn
            // load-more off, while exactly 30 leave it on.
            if (result.size < 30) adapter.loadMoreModule.loadMoreEnd()
        }else{
            multiStateView.showEmpty("没有可参加的活动" , View.OnClickListener {
                multiStateView.showProgress()
                presenter.refresh()
            })
        }
    }

    override fun refreshFailure(ms: String) {
        refreshLayout.isRefreshing = false
        // The full error state appears only when the list is empty; otherwise the shown items stay
        // and the message is toasted.
        if (adapter.data.isNullOrEmpty()) {
            multiStateView.showError(ms, View.OnClickListener {
                multiStateView.showProgress()
                presenter.refresh()
            })
        } else showToast(ms)
    }

    override fun loadMoreSucceed(result: List<Activities>) {
        adapter.addData(result)
        // The same rule applies to later pages. 30 items mark load-more complete so the next page
        // can load, and 29 end it.
        if (result.size < 30) adapter.loadMoreModule.loadMoreEnd()
        else adapter.loadMoreModule.loadMoreComplete()
    }

    override fun loadMoreFailure(msg: String) {
        // The presenter leaves its page index unchanged on failure, so a retry asks for the same
        // page again.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun setPresenter(presenter: Contract.Presenter) {
        this.presenter = presenter
    }
}
