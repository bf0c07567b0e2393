/*
 * Shows a refreshable, paged list of courses. It lets the user book or cancel them through
 * confirmation dialogs and opens live, playback or detail screens. It is the view half of
 * FindContract: onCreateView constructs FindIndexPresenter, and the presenter arrives through
 * setPresenter. List loads, bookings and waiting queries go to the presenter, and its results come
 * back through the override callbacks, which stop the refresh spinner, hide the progress dialog
 * and update mAdapter. EventBus events keep the list in step with bookings reported elsewhere and
 * remove the mask overlay; registration lasts from onViewCreated to onDestroyView.
 */
package com.veldanix.meten_me.uik.main.find

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.veldanix.meten.BaseFragment
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.databinding.FragmentFindBinding
import com.veldanix.meten_me.model.account.KAccountManger
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.model.entity.FindCourse
import com.veldanix.meten_me.model.entity.book.Course
import com.veldanix.meten_me.model.event.FindBookEvent
import com.veldanix.meten_me.model.event.FindMaskEvent
import com.veldanix.meten_me.uik.ActivityNavigationUtils
import com.veldanix.meten_me.uik.dialog.BookCourseDialog
import com.veldanix.meten_me.uik.dialog.CancelCourseDialog
import com.veldanix.meten_me.uik.main.find.details.FindLessonDetailsActivity
import com.veldanix.meten_me.uik.main.find.mask.FindMaskFragment
import com.veldanix.meten_me.uik.main.find.mask.ItemMask
import com.veldanix.meten_me.uik.main.person.edit.EditNameActivity
import com.veldanix.supplier.umeng.UmentEventManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FindFragment : BaseFragment(), FindContract.View {
  private var multiStateHelper: MultiStateHelper? = null
  private var refreshLayout: SwipeRefreshLayout? = null
  private var recyclerView: RecyclerView? = null
  private var mAdapter: FindAdapter? = null
  /**
   * Assigned only in setPresenter. onViewCreated calls refresh on it, so it must be set by then or
   * the lateinit read throws.
   */
  internal lateinit var presenter: FindContract.Presenter
  private lateinit var binding: FragmentFindBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentFindBinding.inflate(inflater)
    // Sizes the spacer to the status bar height so the content below starts under the status bar.
    binding.space.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtils.getStatusHeight(activity as Activity?))
    FindIndexPresenter(this)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    multiStateHelper = MultiStateHelper(binding.multiStateView)
    refreshLayout = binding.refreshLayout
    refreshLayout!!.setColorSchemeColors(
            refreshLayout!!.resources.getColor(R.color.refreshColor),
            refreshLayout!!.resources.getColor(R.color.refreshColor),
            refreshLayout!!.resources.getColor(R.color.refreshColor)
    )
    refreshLayout!!.setOnRefreshListener { presenter!!.refresh() }
    recyclerView = binding.recyclerView
    mAdapter = FindAdapter()
    // RecyclerView asks a ViewCacheExtension for a view after its own scrap and cache and before
    // its recycled pool, so the adapter's cache strategy can supply item views there.
    recyclerView!!.setViewCacheExtension(mAdapter!!.cacheStrategy.cacheStrategy)
    mAdapter!!.onActionListener = object : FindAdapter.OnActionListener {
      override fun book(bookCourse: FindBookCourse) {
        // Before the dialog is shown, a blank courseTime or dayOfWeek is filled from beginTimeStr
        // or weekStr; this writes into the list item object itself.
        if (TextUtils.isEmpty(bookCourse.courseTime)) bookCourse.courseTime = bookCourse.beginTimeStr
        if (TextUtils.isEmpty(bookCourse.dayOfWeek)) bookCourse.dayOfWeek = bookCourse.weekStr
        BookCourseDialog
                .show(childFragmentManager, bookCourse)
                .setOnDialogListener(object : BookCourseDialog.OnBookCourseDialogListener {
                  override fun confirm(dialogFragment: DialogFragment) {
                    dialogFragment.dismiss()
                    // The progress dialog stays up until bookSucceed or bookFailure hides it.
                    showProgressDialog("预约中...")
                    UmentEventManager.addEvent(activity as Context?, "140014")
                    presenter.book(bookCourse)
                  }

                  override fun cancel(dialogFragment: DialogFragment) {}
                })
      }

      override fun cancel(bookCourse: FindCourse) {
        CancelCourseDialog.show(childFragmentManager, bookCourse).setOnDialogListener(object : CancelCourseDialog.OnCancelCourseDialogListener {
          override fun confirm(dialogFragment: DialogFragment) {
            dialogFragment.dismiss()
            // Stays up until unBookSucceed or unBookFailure hides it.
            showProgressDialog("取消中...")
            presenter.unBook(bookCourse)
          }

          override fun cancel(dialogFragment: DialogFragment) {}
        })
      }

      override fun navigationToLiving(course: FindCourse) {
        this@FindFragment.navigationToLiving(course)
      }

      override fun navigationToDetails(arrangeCourseId: Int) {
        // activity is null once the fragment is detached, and navigation is skipped then.
        if (activity != null) FindLessonDetailsActivity.quickStartNeedBook(activity!!, arrangeCourseId)
      }

      override fun navigationToPlayBack(course: FindCourse) {
        if (activity != null) {
          // Playback needs a courseNo; without one only a toast is shown.
          if (!TextUtils.isEmpty(course.courseNo)) {
            ActivityNavigationUtils.navigationToVideo(activity, course)
          } else {
            showToast("老师正在结课，或课程已过期")
          }
        }
      }
    }
    // Reaching the end of the list asks the presenter for the next page; loadPublicSucceed,
    // loadBigSucceed or loadFailure then settles the load-more state.
    mAdapter!!.loadMoreModule.setOnLoadMoreListener { presenter!!.loadMore() }
    recyclerView!!.layoutManager = LinearLayoutManager(activity)
    recyclerView!!.adapter = mAdapter
    if (activity != null) {
      // The divider is added first, so it sits at decoration index 0 and the mask inserted below
      // lands at index 1.
      recyclerView!!.addItemDecoration(mAdapter!!.getDivider(activity!!))
      // The mask decoration is attached only while KAccountManger.isFindMaskVisible() returns
      // true.
      if (KAccountManger.isFindMaskVisible()) {
        val mask = ItemMask(activity!!, mAdapter!!)
        mask.listener = object : ItemMask.OnMaskReadyListener {
          // Called with an adapter position and its rect. The overlay fragment is added over
          // android.R.id.content with commitAllowingStateLoss, so it is committed even after state
          // was saved, but it is not kept in that saved state.
          override fun ready(position: Int, rect: Rect) {
            if (fragmentManager != null) {
              // The rect is in the list's coordinates; the mask is laid out in the content view's.
              val bound = Rect(rect)
              val listAt = IntArray(2)
              val contentAt = IntArray(2)
              recyclerView!!.getLocationInWindow(listAt)
              activity!!.findViewById<View>(android.R.id.content).getLocationInWindow(contentAt)
              // Example: a list at window y 300 and content at window y 75 shift the rect down by
              // 225.
              bound.offset(listAt[0] - contentAt[0], listAt[1] - contentAt[1])
              fragmentManager!!.beginTransaction()
                      .add(
                              android.R.id.content,
                              FindMaskFragment.newInstance(mAdapter!!.getItem(position)?.data as FindBookCourse, bound)
                      )
                      .commitAllowingStateLoss()
            }
          }
        }
        recyclerView!!.addItemDecoration(mask, 1)
      }
    }
    // The progress state covers the list until timetable or failure replaces it.
    multiStateHelper!!.showProgress()
    presenter!!.refresh()
    EventBus.getDefault().register(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    presenter.onDestroy()
    // Unregistering here pairs with the register call in onViewCreated, so a recreated view can
    // register again without EventBus rejecting a duplicate subscriber.
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun eventBookSucceed(event: FindBookEvent) {
    // A booking reported by event updates the row by arrangeCourseId, then reloads the waiting
    // course, as bookSucceed does.
    mAdapter!!.updateBook(event.arrangeCourseId)
    presenter!!.getWaiting()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun maskEvent(event: FindMaskEvent) {
    // Index 1 is the slot the mask decoration was inserted at in onViewCreated.
    recyclerView!!.removeItemDecorationAt(1)
  }

  override fun timetable(wait: FindCourse?, history: FindCourse?) {
    // Swaps the progress or error state for the list and hands the waiting and history courses to
    // the adapter.
    multiStateHelper!!.showContent()
    refreshLayout!!.isRefreshing = false
    mAdapter!!.timetable(wait, history)
  }

  override fun failure(msg: String?) {
    refreshLayout!!.isRefreshing = false
    // With nothing loaded, the whole list becomes an error state whose click retries the refresh.
    // When rows are already visible, they are kept and only a toast appears.
    if (mAdapter!!.isEmpty()) {
      multiStateHelper!!.showErrorState(msg, View.OnClickListener { v: View? ->
        multiStateHelper!!.showProgress()
        presenter!!.refresh()
      })
    } else {
      showToast(msg)
    }
  }

  /**
   * 跳转至直播界面
   */
  internal fun navigationToLiving(course: Course?) {
    // A nickname is required before entering a live class; without one the user is sent to
    // EditNameActivity instead.
    if (TextUtils.isEmpty(KAccountManger.getEName())) {
      showToast("进入直播课堂前，先设置你的昵称")
      if (activity != null) EditNameActivity.quickStart(activity!!)
    } else {
      // course is dereferenced with !!, so a null course throws here. A blank courseNo leads to a
      // toast instead of navigation.
      if (!TextUtils.isEmpty(course!!.courseNo)) {
        ActivityNavigationUtils.navigationToLiving(activity, course)
      } else {
        showToast("课程还未开始,你可以下拉刷新页面后再进行尝试")
      }
    }
  }

  override fun loadPublicSucceed(result: List<FindBookCourse>?) {
    refreshLayout!!.isRefreshing = false
    mAdapter!!.addPublicCourse(result)
    // Public courses always end the load as complete, whatever the result size.
    mAdapter!!.loadMoreModule.loadMoreComplete()
  }

  override fun loadBigSucceed(result: List<FindBookCourse>?) {
    refreshLayout!!.isRefreshing = false
    mAdapter!!.addLargeCourse(result)
    // Example: 18 or more items end the load as complete, so another page can be requested. 17
    // items or a null result call loadMoreEnd instead.
    if (null != result && result.size >= 18) { // 大班课
      mAdapter!!.loadMoreModule.loadMoreComplete()
    } else {
      mAdapter!!.loadMoreModule.loadMoreEnd(false)
    }
  }

  override fun loadFailure(msg: String?) {
    refreshLayout!!.isRefreshing = false
    // Only the load-more state is marked failed; rows already shown stay.
    mAdapter!!.loadMoreModule.loadMoreFail()
  }

  override fun bookSucceed(course: FindBookCourse) {
    hideProgressDialog()
    // After a booking, the waiting course is reloaded so the adapter can show it.
    mAdapter!!.updateBook(course)
    presenter!!.getWaiting()
  }

  override fun bookFailure(msg: String?) {
    hideProgressDialog()
    showToast(msg)
  }

  override fun unBookSucceed(course: FindCourse) {
    hideProgressDialog()
    presenter!!.reset()
    // The presenter is reset before the adapter drops the cancelled course.
    mAdapter!!.updateCancelCourse()
  }

  override fun unBookFailure(msg: String?) {
    hideProgressDialog()
    showToast(msg)
  }

  override fun getWaitingSucceed(course: FindCourse?) {
    refreshLayout!!.isRefreshing = false
    mAdapter!!.updateWaiting(course)
  }

  override fun getWaitingFailure(msg: String?) {
    refreshLayout!!.isRefreshing = false
    // A failed waiting query still stops the spinner and lets the adapter update its waiting row.
    mAdapter!!.updateWaitingFailure()
  }

  override fun setPresenter(presenter: FindContract.Presenter) {
    this.presenter = presenter
  }

  companion object {
    @JvmStatic
    fun newInstance(): FindFragment {
      return FindFragment()
    }
  }
}
