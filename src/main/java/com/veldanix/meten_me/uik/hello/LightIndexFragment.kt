/*
 * Shows a course list for one day, a class-hour progress bar and a calendar marked with course
 * dates, acting as the view side of LightIndexContract. onCreateView builds the presenter,
 * onViewCreated wires the list and calendar listeners and calls presenter.init, and the presenter
 * answers through the Succeed and Failure callbacks. initSucceed fills the progress, sets the
 * calendar's date range, scrolls to a start date and lays down every scheme mark; later callbacks
 * only add marks or swap the list. Taps on list items go through navigation, which branches on
 * live status.
 */
package com.veldanix.meten_me.uik.hello

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.veldanix.meten.BaseFragment
import com.veldanix.meten_me.databinding.FragmentLightIndexBinding
import com.veldanix.meten_me.model.entity.book.Course
import com.veldanix.meten_me.model.entity.hello.HelloCourse
import com.veldanix.meten_me.model.entity.hello.HelloProgress
import com.veldanix.meten_me.uik.ActivityNavigationUtils
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import com.veldanix.meten_ui.widget.hello.HelloWeekBar

import org.greenrobot.eventbus.EventBus

class LightIndexFragment : BaseFragment(), LightIndexContract.View {

    /**
     * This field is assigned only in setPresenter, so that call has to happen while LightPresenter
     * is built in onCreateView, before onViewCreated calls init.
     */
    private lateinit var presenter: LightIndexContract.Presenter
    private lateinit var adapter: LightAdapter
    private lateinit var binding: FragmentLightIndexBinding
    /**
     * Holds the time of the last clicked day so the list retry in getByDataFailure repeats the
     * same query.
     */
    private var pickDateTime: Long? = null

    //选中日期年份
    private var year: Int? = null

    companion object {

        @JvmStatic
        fun newInstance(): LightIndexFragment {
            return LightIndexFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentLightIndexBinding.inflate(inflater)
        // The new presenter is not kept here; the field is filled through setPresenter.
        LightPresenter(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = LightAdapter(context!!)
        adapter.onNavigationListener = object : LightAdapter.OnNavigationListener {
            override fun navigationToLiving(course: HelloCourse) {
                navigation(course)
            }

            override fun navigationToVideo(course: HelloCourse) {
                navigation(course)
            }

        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(getContext())
        binding.recyclerView.addItemDecoration(adapter.getDivider())
        // The calendar starts collapsed, and the page shows progress until initSucceed or
        // initFailure replaces it.
        binding.calendarLayout.shrink()
        binding.multiStateView.showProgress()
        presenter.init()
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // Only real clicks with a day act, so selections made in code, such as
                // scrollToCalendar in initSucceed, trigger no load.
                if (isClick && null != calendar) {
                    pickDateTime = calendar.getTimeInMillis()
                    adapter.showProgress()
                    // Today goes through refresh, which also updates the progress and adds marks;
                    // any other day only reloads the list through getByData.
                    if (calendar.isCurrentDay && calendar.isCurrentMonth) {
                        presenter.refresh(calendar.timeInMillis)
                    } else {
                        presenter.getByData(calendar.timeInMillis)
                    }
                }
            }
        })
        binding.calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                // This reads the stored year, not the callback's year, and does nothing until
                // initSucceed or onYearChange has set it.
                this@LightIndexFragment.year?.let { presenter.monthChange(it, month) }
            }

        })
        binding.calendarView.setOnYearChangeListener(object : CalendarView.OnYearChangeListener {
            override fun onYearChange(year: Int) {
                this@LightIndexFragment.year = year
            }
        })
        binding.calendarView.setOnWeekChangeListener { weekData: MutableList<Calendar?>? ->
            EventBus.getDefault().post(HelloWeekBar.WeekEvent2(weekData))
        }
        // Switching to month view posts a week event with null so the week bar drops its week
        // data.
        binding.calendarView.setOnViewChangeListener { isMonth: Boolean ->
            if (isMonth) {
                EventBus.getDefault().post(HelloWeekBar.WeekEvent(null))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    private fun navigation(course: HelloCourse) {
        // Status 101 opens the living screen and always calls liveUpdateAbsent; 102 opens the
        // video screen and calls updateAbsent only when isAbsent is set; any other status does
        // nothing.
        when (course.liveStatusType) {
            101 -> {
                ActivityNavigationUtils.navigationToLiving(
                    getContext(),
                    course as Course?
                )
                presenter.liveUpdateAbsent(course)
            }
            102 -> {
                ActivityNavigationUtils.navigationToVideo(
                    getContext(),
                    course as Course?
                )
                if (course.isAbsent) {
                    presenter.updateAbsent(course)
                }
            }
        }
    }

    override fun initSucceed(
        course: List<HelloCourse>,
        value: HelloProgress,
        calender: List<HelloCourse>
    ) {
        binding.multiStateView.showContent()
        updateData(course, value)
        val beingCalender = value.getBeingCalendar()
        val endCalender = value.getEndCalendar()

        // Range and scroll are skipped if either bound is missing; each array is read as year,
        // month, day.
        if (null != beingCalender && null != endCalender) {
            binding.calendarView.setRange(
                beingCalender.get(0),
                beingCalender.get(1),
                beingCalender.get(2), endCalender.get(0), endCalender.get(1), endCalender.get(2)
            )
            // Once the current time is past the end time, the calendar lands on the end date
            // instead of today; an end in June viewed in July scrolls to June.
            if (System.currentTimeMillis() > value.getEndTime()) {
                year = endCalender.get(0)
                binding.calendarView.scrollToCalendar(endCalender.get(0), endCalender.get(1), endCalender.get(2))
            } else {
                val today = getToday()
                year = today.get(0)
                binding.calendarView.scrollToCalendar(today.get(0), today.get(1), today.get(2))
            }

            binding.calendarView.updateWeekBar()
        }
        // Keys are the calendar's string form, so two courses with the same key give one mark and
        // the later one wins; setSchemeDate replaces all marks, unlike the addSchemeDate calls in
        // later callbacks.
        val map: MutableMap<String, Calendar> = HashMap()
        for (temp in calender) {
            val calendar = temp.getCalendar() ?: continue
            map[calendar.toString()] = calendar
        }
        binding.calendarView.setSchemeDate(map)
    }

    /**
     * java.util.Calendar months start at 0, so adding 1 gives 1 to 12 for scrollToCalendar;
     * January reads 0 and becomes 1.
     */
    private fun getToday(): IntArray {
        val calender = java.util.Calendar.getInstance()
        return intArrayOf(
            calender.get(java.util.Calendar.YEAR),
            calender.get(java.util.Calendar.MONTH) + 1,
            calender.get(java.util.Calendar.DAY_OF_MONTH)
        )
    }

    private fun updateData(course: List<HelloCourse>, value: HelloProgress) {
        // With 3 of 20 class hours this gives "3/20课", and the bar gets max 20 and progress 3.
        val s: String = StringBuilder()
            .append(value.hasTotalClassHour)
            .append("/")
            .append(value.totalClassHour)
            .append("课")
            .toString()
        binding.myProgress.text = s
        binding.progressHello.max = value.totalClassHour
        binding.progressHello.progress = value.hasTotalClassHour
        adapter.setData(course)
    }

    override fun initFailure(msg: String) {
        // Retry shows progress again and reruns the whole init.
        binding.multiStateView.showError(msg, View.OnClickListener {
            binding.multiStateView.showProgress()
            presenter.init()
        })
    }

    override fun refreshSucceed(course: List<HelloCourse>, progress: HelloProgress) {
        updateData(course, progress)
        // Marks for the refreshed courses are added on top of the existing marks.
        val map: MutableMap<String, Calendar> = HashMap()
        for (temp in course) {
            val calendar = temp.getCalendar() ?: continue
            map[calendar.toString()] = calendar
        }
        binding.calendarView.addSchemeDate(map)
    }

    override fun refreshFailure(msg: String) {
        showToast(msg)
    }

    override fun updateAbsentSucceed(course: HelloCourse) {
        // attendStatusType is set to 102 locally before the adapter redraws the row with this
        // bookRecordId, then the course's mark is added again.
        course.attendStatusType = 102
        adapter.updateAttend(course.bookRecordId)
        val calendar = course.getCalendar()
        if (null != calendar) {
            binding.calendarView.addSchemeDate(calendar)
        }
    }

    override fun monthChangeSucceed(course: List<HelloCourse>) {
        val map: MutableMap<String, Calendar> = HashMap()
        for (temp in course) {
            val calendar = temp.getCalendar() ?: continue
            map[calendar.toString()] = calendar
        }
        binding.calendarView.addSchemeDate(map)
    }

    override fun monthChangeFailure(msg: String) {
        showToast(msg)
    }

    /**
     * Only the list is replaced; progress and calendar marks stay as they were.
     */
    override fun getByDataSucceed(course: List<HelloCourse>) {
        adapter.setData(course)
    }

    override fun getByDataFailure(msg: String) {
        adapter.showError(msg, View.OnClickListener {
            adapter.showProgress()
            // pickDateTime is set in onCalendarSelect before getByData runs, so the retry asks for
            // the same day.
            presenter.getByData(pickDateTime!!)
        })
    }

    override fun setPresenter(presenter: LightIndexContract.Presenter) {
        this.presenter = presenter
    }
}
