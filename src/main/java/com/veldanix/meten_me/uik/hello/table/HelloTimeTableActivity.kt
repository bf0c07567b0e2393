/*
 * Shows a pull-to-refresh list of timetable subjects and courses, driven by a presenter through
 * HelloTimeTableContract. onCreate wires the toolbar, refresh layout, adapter and navigation
 * listener. It then constructs the presenter, which hands itself back through setPresenter, shows
 * the progress state and requests data. Results come back through the View callbacks: getSucceed
 * and getFailure update the multi-state view and the adapter, and updateSucceed marks a course
 * attended in the adapter. The presenter must be assigned before presenter.get() at the end of
 * onCreate, and before any refresh or navigation callback can fire.
 */
package com.veldanix.meten_me.uik.hello.table

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.veldanix.meten.BaseActivity
import com.veldanix.meten_me.R
import com.veldanix.meten_me.databinding.ActivityHelloTimeTableBinding
import com.veldanix.meten_me.model.entity.hello.HelloCourse
import com.veldanix.meten_me.model.entity.hello.HelloSubject
import com.veldanix.meten_me.uik.ActivityNavigationUtils
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress

class HelloTimeTableActivity : BaseActivity(), HelloTimeTableContract.View {

    private lateinit var binding: ActivityHelloTimeTableBinding
    private lateinit var adapter: HelloTimeTableAdapter
    private lateinit var presenter: HelloTimeTableContract.Presenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelloTimeTableBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.refreshLayout.setColorSchemeResources(R.color.theme, R.color.theme, R.color.theme)
        // A pull triggers a full reload; the spinner is stopped in both getSucceed and getFailure.
        binding.refreshLayout.setOnRefreshListener { presenter.get() }
        val context = this
        adapter = HelloTimeTableAdapter(context)
        adapter.onNavigationListener = object : HelloTimeTableAdapter.OnNavigationListener {
            override fun navigationToLiving(course: HelloCourse) {
                ActivityNavigationUtils.navigationToLiving(
                    this@HelloTimeTableActivity,
                    course
                )
                // Opening a live course always reports attendance, whereas the video branch below
                // reports it only when isAbsent is true.
                presenter.liveUpdateAttend(course.bookRecordId)
            }

            override fun navigationToVideo(course: HelloCourse) {
                ActivityNavigationUtils.navigationToVideo(
                    this@HelloTimeTableActivity,
                    course
                )
                // Only mark attendance when the course has not been attended yet
                if (course.isAbsent) {
                    presenter.updateAttend(course.bookRecordId)
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(adapter.getDivider(context))

        // The presenter registers itself through setPresenter
        HelloTimeTablePresenter(this)
        binding.multiStateView.showProgress()
        presenter.get()
    }

    override fun getSucceed(result: List<HelloSubject>) {
        binding.multiStateView.showContent()
        binding.refreshLayout.isRefreshing = false
        // The adapter replaces its rows with the returned subjects; the content state is shown
        // first so the list is visible.
        adapter.setData(result)
    }

    override fun getFailure(msg: String) {
        binding.refreshLayout.isRefreshing = false
        // With no rows yet, a full-screen error is shown whose retry switches back to progress and
        // refetches; with rows already present, they stay and only a toast reports the message.
        if (adapter.itemCount <= 0) {
            binding.multiStateView.showError(msg, { _ ->
                binding.multiStateView.showProgress()
                presenter.get()
            })
        } else {
            showToast(msg)
        }
    }

    override fun updateSucceed(bookRecordId: Int) {
        // Only the id is passed on; the adapter finds and updates the matching course row.
        adapter.updateAttend(bookRecordId)
    }

    override fun updateFailure(msg: String) {

    }

    override fun setPresenter(presenter: HelloTimeTableContract.Presenter) {
        this.presenter = presenter
    }


    companion object {
        @JvmStatic
        fun quickStart(context: Context) {
            // No extras are attached, so the screen loads all its data through the presenter once
            // started.
            val intent = Intent()
            intent.setClass(context, HelloTimeTableActivity::class.java)
            context.startActivity(intent)
        }
    }
}
