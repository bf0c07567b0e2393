/*
 * Fragment for the user's own tools, with progress, empty, error and content states. A load starts
 * from `loadData` or from a ToolExchangeSucceedEvent. Each load shows progress and calls
 * `presenter.get()`, which leads to `getSucceed` or `getFailure`. On success it posts the total
 * count of detail entries as a MyToolsNumEvent and fills the adapter. The EventBus registration
 * lives only between `onViewInit` and `onDestroyView`.
 */
package com.veldanix.points.ui.tools.my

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
import com.veldanix.points.event.MyToolsNumEvent
import com.veldanix.points.event.ToolExchangeSucceedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的道具
 */
class MyToolsFragment : BaseLazyFragment(), MyToolsContract.View {
    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: MyToolsAdapter
    private lateinit var multiSpHelper: StateHelper
    private lateinit var presenter: MyToolsContract.Presenter


    override fun onCreateView(
            inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_tools,container,false)

    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // This registration is paired with the unregister in `onDestroyView`, so events stop once
        // the view is gone.
        EventBus.getDefault().register(this)
        // The instance is not kept here. `presenter` is assigned only in `setPresenter`, so it
        // must be set that way before `loadData` or an event reads the lateinit field; otherwise
        // that read throws.
        MyToolsPresenter(this)
        multiSpHelper = MultiStateHelper().apply {
            // The fragment layout's root view must be a MultiStateView, or this cast throws.
            setMultiStateView(view as MultiStateView)
        }
        recyclerView = view.findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter keeps this FragmentManager to show the description dialog. The `!!` throws
        // if the fragment is not attached.
        mAdapter = MyToolsAdapter(recyclerView.context,fragmentManager!!)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(mAdapter.getDivider(recyclerView.context))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        presenter.onDestroy()
    }

    /**
     * Delivery on the main thread lets the state and list updates touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolExchangeEvent(event: ToolExchangeSucceedEvent) {
        multiSpHelper.showProgress()
        presenter.get()
    }

    override fun loadData() {
        super.loadData()
        multiSpHelper.showProgress()
        presenter.get()
    }

    override fun getSucceed(result: List<PointsTool>) {
        // `m` counts detail entries, not tools. For example, one tool with 3 details plus one tool
        // with null details gives 3.
        var m = 0
        for (pt in result) {
            m += if (pt.userPropDetails != null) pt.userPropDetails.size else 0
        }
        EventBus.getDefault().post(MyToolsNumEvent(m))
        // The list is replaced before the state switch, so an empty result also clears any earlier
        // rows.
        mAdapter.tools = result
        if (result.isEmpty()) {
            // The empty and error views both offer retry, which repeats the same
            // progress-then-load sequence.
            multiSpHelper.showEmpty("没有可用道具", View.OnClickListener {
                multiSpHelper.showProgress()
                presenter.get()
            })
        } else {
            multiSpHelper.showContent()
        }
    }

    override fun getFailure(msg: String) {
        multiSpHelper.showErrorState(msg, View.OnClickListener {
            multiSpHelper.showProgress()
            presenter.get()
        })

    }


    override fun setPresenter(presenter: MyToolsContract.Presenter) {
        this.presenter = presenter
    }
}
