/*
 * Shows a one-off overlay that copies a course row over its on-screen position and dismisses
 * itself on a tap. newInstance packs the course as JSON and the row's rect into the arguments.
 * onCreate unpacks them, and onViewCreated binds the copy and offsets the content so it lines up
 * with that rect.
 */
package com.veldanix.meten_me.uik.main.find.mask

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.gson.Gson
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.R
import com.veldanix.meten_me.model.account.KAccountManger
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.model.event.FindMaskEvent
import com.veldanix.meten_me.uik.main.find.holder.ItemViewHolder

import org.greenrobot.eventbus.EventBus

class FindMaskFragment : BaseFragment() {

    private var findBookCourse: FindBookCourse? = null

    private var rect: Rect? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A null bookCourse serialises to JSON null and parses back to null, so the copied row
            // is then bound with null.
            val fromJson = Gson().fromJson(it.getString("book"), FindBookCourse::class.java)
            this.findBookCourse = fromJson
            this.rect = it.getParcelable("rect")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_mask, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnClickListener {
            // Nothing happens if the fragment is no longer attached to a manager. Otherwise the
            // hidden flag is stored and the event posted before removal. commitAllowingStateLoss
            // lets the removal go through even after the activity state was saved.
            fragmentManager?.run {
                KAccountManger.setFindMaskHide()
                EventBus.getDefault().post(FindMaskEvent())
                beginTransaction().remove(this@FindMaskFragment).commitAllowingStateLoss()
            }
        }

        ItemViewHolder(view.findViewById(R.id.layout_item)).bindData(findBookCourse)

        val layoutContent = view.findViewById<View>(R.id.layout_content)
        val layoutParams = layoutContent.layoutParams as FrameLayout.LayoutParams
        // Measuring with UNSPECIFIED specs before layout provides the measuredHeight values that
        // the margin math below needs.
        layoutContent.measure(View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(activity), View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenHeight(activity), View.MeasureSpec.UNSPECIFIED))
        val layoutItem = view.findViewById<View>(R.id.layout_item)
        // Example: rect top 600, item top padding 30, content height 500 and item height 350 give
        // a top margin of 600 - 30 - 150 = 420. With no rect, the layout's own margin is kept.
        rect?.let {
            // Places the copied row's content on the anchor rect, with the hint above the copy:
            // the rect's top, minus the row's top padding, minus the hint's measured height.
            layoutParams.topMargin = it.top - layoutItem.paddingTop - (layoutContent.measuredHeight - layoutItem.measuredHeight)
            layoutContent.layoutParams = layoutParams
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(bookCourse: FindBookCourse?, bound: Rect): FindMaskFragment {
            return FindMaskFragment().apply {
                arguments = Bundle().apply {
                    putString("book", Gson().toJson(bookCourse))
                    putParcelable("rect", bound)
                }
            }
        }
    }
}
