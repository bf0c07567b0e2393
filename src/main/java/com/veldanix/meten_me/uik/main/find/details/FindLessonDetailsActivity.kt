/*
 * Shows the details of one arranged course and lets the user book it when the screen was opened
 * for booking. onCreate reads the course id and booking flag from the intent, shows a loading
 * state and asks the presenter to load the course. The presenter answers through the View
 * callbacks: getDetailsSucceed fills the screen and wires the order button, and getDetailsFailure
 * offers a retry. A confirmed booking goes through presenter.book, which reports back via
 * bookSucceed or bookFailure; both close the progress dialog opened at confirm time.
 */
package com.veldanix.meten_me.uik.main.find.details

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.veldanix.meten.BaseActivity
import com.veldanix.meten.GlideApp
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.databinding.ActivityFindLessonDetailsBinding
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.model.event.FindBookEvent
import com.veldanix.meten_me.uik.dialog.BookCourseDialog
import com.veldanix.meten_me.util.DateFormatConvertUtils
import com.veldanix.supplier.umeng.UmentEventManager

import org.greenrobot.eventbus.EventBus

import kotlin.math.abs

class FindLessonDetailsActivity : BaseActivity(), FindLessonDetailsContract.View {

    /**
     * Assigned only in setPresenter, so it is unset until the presenter's constructor has called
     * setPresenter.
     */
    private lateinit var presenter: FindLessonDetailsContract.Presenter

    /**
     * True only when launched through quickStartNeedBook; bookSucceed clears it.
     */
    private var canBook = false
    /**
     * Falls back to 0 when the intent has no "arrangeCourseId" extra.
     */
    private var arrangeCourseId = 0
    /**
     * Booking count from the loaded course, kept here so bookSucceed can increment it without
     * reloading.
     */
    private var bookNum = 0
    private lateinit var binding: ActivityFindLessonDetailsBinding
    private lateinit var multiStateHelper: MultiStateHelper

    companion object {
        fun quickStart(context: Context, arrangeCourseId: Int) {
            val intent = Intent()
            intent.setClass(context, FindLessonDetailsActivity::class.java)
            intent.putExtra("arrangeCourseId", arrangeCourseId)
            context.startActivity(intent)
        }

        /**
         * Same as quickStart but adds the "book" extra, which makes the order button visible.
         */
        fun quickStartNeedBook(context: Context, arrangeCourseId: Int) {
            val intent = Intent()
            intent.setClass(context, FindLessonDetailsActivity::class.java)
            intent.putExtra("arrangeCourseId", arrangeCourseId)
            intent.putExtra("book", true)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        canBook = intent.getBooleanExtra("book", false)
        arrangeCourseId = intent.getIntExtra("arrangeCourseId", 0)

        binding = ActivityFindLessonDetailsBinding.inflate(layoutInflater)

        // Cover area height is 52% of screen width, truncated; e.g. a 1080px-wide screen gives
        // 561px.
        binding.collapsingLayout.layoutParams.height = (DensityUtils.getScreenWidth(this) * 0.52f).toInt()
        setContentView(binding.root)

        multiStateHelper = MultiStateHelper(binding.multiStateView)
        multiStateHelper.showProgress()

        // Show the toolbar title only when the app bar is fully collapsed
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (appBarLayout.totalScrollRange == abs(verticalOffset)) {
                binding.tvTitle.visibility = View.VISIBLE
            } else {
                binding.tvTitle.visibility = View.INVISIBLE
            }
        }
        binding.toolbar.setNavigationOnClickListener { finish() }

        FindLessonDetailsPresenter(this)
        // Relies on the previous line having assigned presenter; otherwise this lateinit access
        // throws.
        presenter.get(arrangeCourseId)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwards the activity's teardown so the presenter can release its work.
        presenter.onDestroy()
    }

    override fun getDetailsSucceed(course: FindBookCourse?) {
        multiStateHelper.showContent()
        // Resets the app bar to fully expanded without animation, so the title starts hidden.
        binding.appBarLayout.setExpanded(true, false)
        // On a null course the content view is shown but every field keeps its layout default and
        // the order button is left as it was.
        if (course == null) return
        bookNum = course.currBookNum
        GlideApp.with(this)
            .load(course.courseDescImageUrl)
            .placeholder(R.drawable.image_placeholder)
            .fallback(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(binding.ivCover)
        binding.tvCourseName.text = course.courseName
        binding.tvDate.text = DateFormatConvertUtils.getDateFormat4(course.beginTime)
        binding.tvOrderNum.text = resources.getString(R.string.find_details_order_num, bookNum)
        // The first four characters form the bold label; index 4 is the newline. For price 99 the
        // string has length 8, so the three spans below cover indices 4 to 8: the newline and
        // "￥99".
        val fullString = "免费试听\n￥${course.price}"
        val builder = SpannableStringBuilder(fullString)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_ignore)),
            4,
            fullString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            StrikethroughSpan(),
            4,
            fullString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            RelativeSizeSpan(0.83f),
            4,
            fullString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(StyleSpan(Typeface.DEFAULT_BOLD.style), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvPrice.text = builder

        GlideApp.with(this)
            .load(course.teacherAvatar)
            .circleCrop()
            .placeholder(R.drawable.bg_circle_portrit_default)
            .error(R.drawable.bg_circle_portrit_default)
            .fallback(R.drawable.bg_circle_portrit_default)
            .into(binding.ivProfile)
        // Uses the combined format only when both the English and C-name fields are non-empty;
        // otherwise teacherName is shown alone.
        val teacherName =
            if (!TextUtils.isEmpty(course.teacherEName) && !TextUtils.isEmpty(course.teacherCName)) {
                resources.getString(R.string.find_teacher_name, course.teacherName, course.teacherEName)
            } else {
                course.teacherName
            }
        binding.tvTeacherName.text = teacherName
        binding.tvLevel.text = course.productLevelName
        binding.tvIntroduction.text = course.courseDesc
        if (canBook) {
            binding.btnOrder.visibility = View.VISIBLE
            binding.btnOrder.setOnClickListener {
                // Fills empty courseTime and dayOfWeek from the alternative fields on the shared
                // course object before it is handed to the dialog.
                if (TextUtils.isEmpty(course.courseTime)) {
                    course.courseTime = course.beginTimeStr
                }
                if (TextUtils.isEmpty(course.dayOfWeek)) {
                    course.dayOfWeek = course.weekStr
                }
                BookCourseDialog.show(supportFragmentManager, course)
                    .setOnDialogListener(object : BookCourseDialog.OnBookCourseDialogListener {
                        override fun confirm(dialogFragment: DialogFragment) {
                            dialogFragment.dismiss()
                            // This progress dialog stays open until bookSucceed or bookFailure
                            // hides it.
                            showProgressDialog("订课中...")
                            UmentEventManager.addEvent(this@FindLessonDetailsActivity, "140014")
                            presenter.book(course)
                        }

                        override fun cancel(dialogFragment: DialogFragment) {
                        }
                    })
            }
        } else {
            binding.btnOrder.visibility = View.GONE
        }
    }

    override fun getDetailsFailure(msg: String?) {
        // Retry shows the loading state again and reloads the same course id.
        multiStateHelper.showErrorState(msg,
            View.OnClickListener {
                multiStateHelper.showProgress()
                presenter.get(arrangeCourseId)
            })
    }

    override fun bookSucceed() {
        canBook = false
        // Updates the shown count locally instead of reloading; e.g. 3 becomes 4.
        bookNum += 1
        binding.tvOrderNum.text = resources.getString(R.string.find_details_order_num, bookNum)
        hideProgressDialog()
        binding.btnOrder.visibility = View.GONE
        // Posts the booked course id on the default EventBus so subscribers can reflect the
        // booking.
        EventBus.getDefault().post(FindBookEvent(arrangeCourseId))
        showToast("预约成功")
    }

    override fun bookFailure(msg: String?) {
        hideProgressDialog()
        showToast(msg)
    }

    override fun setPresenter(presenter: FindLessonDetailsContract.Presenter) {
        this.presenter = presenter
    }

}
