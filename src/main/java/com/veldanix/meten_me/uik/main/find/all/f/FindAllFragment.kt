/*
 * Shows a paged list of bookable courses for one level and hands refresh, paging and booking to a
 * presenter, which reports back through the Contract.View callbacks. The level travels from
 * newInstance through the arguments bundle into onCreate, and is then passed to the presenter
 * built in onViewInit. loadData starts the first fetch. The get callbacks replace the whole list
 * and switch the multi-state view, while the load callbacks only append rows. A booking goes
 * through a confirmation dialog, and its success updates the row and posts a FindBookEvent.
 */
package com.veldanix.meten_me.uik.main.find.all.f

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.veldanix.meten.BaseLazyFragment
import com.veldanix.meten.ui.status.MultiStateView
import com.veldanix.meten.ui.status.statehelper.MultiStateTopHelper
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.model.event.FindBookEvent
import com.veldanix.meten_me.uik.dialog.BookCourseDialog
import com.veldanix.meten_me.uik.main.find.details.FindLessonDetailsActivity
import com.veldanix.supplier.umeng.UmentEventManager

import org.greenrobot.eventbus.EventBus

class FindAllFragment : BaseLazyFragment(), Contract.View {
    /**
     * Stays 0 when no arguments were set, so the fragment should be created through newInstance.
     */
    private var level: Int = 0
    private lateinit var presenter: Contract.Presenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var multiStateHelper: MultiStateTopHelper
    private lateinit var adapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            level = it.getInt("level")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_all, container, false)
    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // The presenter registers itself with this view through setPresenter
        MyPresenter(this,level)

        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        // A pull to refresh makes the same presenter.get call as the first load, so its result
        // also arrives in getSucceed or getFailure.
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.get()
            }

        })

        activity?.let {
            refreshLayout.setColorSchemeColors(
                    it.resources.getColor(R.color.theme_color), it.resources.getColor(R.color.theme_color)
                    , it.resources.getColor(R.color.theme_color))

            adapter = Adapter()
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(it)
            recyclerView.addItemDecoration(adapter.getDivider(it))
        }

        // The adapter is only assigned inside the activity block above, so this line needs the
        // fragment to be attached to an activity.
        adapter.onActionListener = object :Adapter.OnActionListener{
            override fun book(bookCourse: FindBookCourse) {
                // Fills empty display fields from their fallback fields before the dialog shows
                // them, and this changes the list item itself.
                if (TextUtils.isEmpty(bookCourse.courseTime))
                    bookCourse.courseTime=bookCourse.beginTimeStr
                if (TextUtils.isEmpty(bookCourse.dayOfWeek))
                    bookCourse.dayOfWeek=bookCourse.weekStr
                val fragment = BookCourseDialog.show(childFragmentManager,bookCourse)
                fragment.setOnDialogListener(object :BookCourseDialog.OnBookCourseDialogListener{
                    override fun confirm(dialogFragment: DialogFragment) {
                        dialogFragment.dismiss()
                        // The progress dialog opened here is closed in bookSucceed or bookFailure.
                        showProgressDialog("预约中...")
                        UmentEventManager.addEvent(activity, "140014")
                        presenter.book(bookCourse)
                    }

                    override fun cancel(dialogFragment: DialogFragment) {

                    }

                })
            }

            override fun navigationToDetails(arrangeCourseId: Int) {
                activity?.let {
                    FindLessonDetailsActivity.quickStartNeedBook(it, arrangeCourseId)
                }
            }

        }

        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                presenter.loadMore()
            }
        })

        // The root of fragment_find_all must be a MultiStateView, because the cast below fails
        // otherwise. The helper has to exist before loadData calls showProgress.
        val helper = MultiStateTopHelper()
        helper.setMultiStateView(view as MultiStateView)
        multiStateHelper = helper
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Lets the presenter release what it holds once the views it reports to are gone.
        presenter.onDestroy()
    }

    override fun loadData() {
        super.loadData()
        multiStateHelper.showProgress("加载中...")
        presenter.get()
    }

    override fun getSucceed(result: MutableList<FindBookCourse>) {
        // Ends the refresh spinner whether the fetch came from a pull or from loadData.
        refreshLayout.isRefreshing = false
        adapter.setNewInstance(result)
        if (result.isEmpty()) {
            multiStateHelper.showEmpty("老师还在准备课程", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    VdsAgent.onClick(this, v)
                    multiStateHelper.showProgress()
                    presenter.get()
                }

            })
        } else {
            multiStateHelper.showContent()
            // A result shorter than 18 is taken as the last page. For example, 12 rows call
            // loadMoreEnd, which stops paging, while 18 rows call loadMoreComplete, so a scroll to
            // the bottom can call presenter.loadMore again.
            if (result.size < 18)
                adapter.loadMoreModule.loadMoreEnd()
            else
                adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getFailure(msg: String) {
        refreshLayout.isRefreshing = false
        // The full-screen error state replaces the list only when nothing is shown yet. Otherwise
        // the existing rows stay and a toast reports the failure.
        if (adapter.isEmpty()) {
            multiStateHelper.showErrorState(msg, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    VdsAgent.onClick(this, v)
                    multiStateHelper.showProgress("加载中...")
                    presenter.get()
                }

            })
        } else {
            showToast(msg)
        }
    }

    override fun loadSucceed(result: MutableList<FindBookCourse>) {
        // Appends to the current rows and uses the same 18-row test to decide whether another page
        // may be requested.
        adapter.addData(result)
        if (result.size < 18)
            adapter.loadMoreModule.loadMoreEnd()
        else
            adapter.loadMoreModule.loadMoreComplete()
    }

    override fun loadFailure(msg: String) {
        // Marks the load-more footer as failed and leaves the rows that are already loaded in
        // place.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun bookSucceed(course: FindBookCourse) {
        hideProgressDialog()
        // Updates only the row with this arrangeCourseId. The event lets other EventBus
        // subscribers see the same booking.
        adapter.updateBook(course.arrangeCourseId)
        val event = FindBookEvent(course.arrangeCourseId)
        EventBus.getDefault().post(event)

        showToast("预约成功！")
        // updateBook can leave the adapter empty, and in that case the empty state is shown with a
        // retry that fetches again.
        if (adapter.isEmpty()) {
            multiStateHelper.showEmpty("老师还在准备课程...", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    VdsAgent.onClick(this, v)
                    multiStateHelper.showProgress()
                    presenter.get()
                }

            })
        }
    }

    override fun bookFailure(msg: String?) {
        hideProgressDialog()
        showToast(msg)
    }

    /**
     * Called by MyPresenter during construction in onViewInit. Every presenter call in this class
     * depends on it having run first.
     */
    override fun setPresenter(presenter: Contract.Presenter) {
        this.presenter = presenter
    }

    companion object {
        @JvmStatic
        fun newInstance(level: Int): FindAllFragment = FindAllFragment().apply {
            arguments = Bundle().apply {
                putInt("level", level)
            }
        }
    }
}
